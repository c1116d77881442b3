/*
 * Builds the game's fixed layout tables as static data: screen and camera constants plus, for each
 * of six stages, its size, one or more camera viewpoints and its ground and wall polygons. Nothing
 * in stages exists until loadValue runs. loadValue calls loadStages, which fills a new stages
 * array and then offsets every polygon so that vertices written around the stage center land in
 * stage coordinates. Callers then read stages[n] directly and use Stage.getWorldId to choose which
 * viewpoint of that stage applies at a given x.
 */
package com.draveno.zombie.data;

import com.badlogic.gdx.math.Polygon;
import com.draveno.zombie.base.MyUtil;

public final class ResourceValue {
	/**
	 * Fixed 800 by 480 size, the same for every stage and independent of each stage's own width
	 * and height.
	 */
	public final static class Screen {
		public final static float width = 800;

		public final static float height = 480;
	}

	/**
	 * One camera viewpoint of a stage; x and y are a point in stage coordinates, and the remaining
	 * fields are per-viewpoint settings that are only stored here.
	 */
	public static class A3DWorld {
		public float x, y;
		public float minDis, maxDis;
		public float width;
		public float vptHeight;
	}

	/**
	 * In every stage built below, worlds are listed by ascending x, which getWorldId depends on,
	 * and wallFactors has the same length as walls so wallFactors[k] belongs to walls[k].
	 */
	public static class Stage {
		public float width;
		public float height;
		public A3DWorld[] worlds;
		public Polygon[] grounds;
		public Polygon[] walls;
		public float[] wallFactors;

		/**
		 * In each stage here this equals width / 1024, so 2048 gives 2 and 3072 gives 3.
		 */
		public int blockNum;

		/**
		 * Picks the viewpoint whose center x is nearest by comparing x with the midpoints between
		 * neighbouring centers; y is not used. For stage 4, with centers 650, 1580 and 2450, the
		 * midpoints are 1115 and 2015, so x = 1000 gives 0, x = 1500 gives 1 and x = 2100 gives 2.
		 */
		public int getWorldId(float x, float y) {
			for (int i = 1; i < worlds.length; i++) {
				// The comparison is strict, so a point exactly on a midpoint goes to the
				// right-hand viewpoint.
				if (x < (worlds[i].x + worlds[i - 1].x) * 0.5f) {
					return i - 1;
				}
			}

			// Reached when x is at or past the last midpoint, and also for a single-viewpoint
			// stage, where the loop body never runs and the result is 0.
			return worlds.length - 1;
		}
	}

	public static class Camera {
		public static final float MOVE_TIME = 1;
		public static final int MIN_DISTANCE_MOVE = 500;
		public static final int MIN_DISTANCE_ALLOW = 100;
		public static final int MOVING_SPEED = 2500;
	}

	public static String phoneType;

	/**
	 * Null until loadValue runs; the index is the stage number, 0 to 5.
	 */
	public static Stage[] stages;

	/**
	 * Each call creates new Stage, A3DWorld and Polygon objects, so the final offset loop applies
	 * exactly once to each polygon it builds.
	 */
	private static void loadStages() {
		// Every slot must be filled before the offset loop at the end, which walks all of
		// stages.length and reads each entry's fields.
		stages = new Stage[6];

		// stage 0
		stages[0] = new Stage();
		// stage width, height
		stages[0].width = 2048;
		stages[0].height = 1024;
		stages[0].blockNum = 2;

		stages[0].worlds = new A3DWorld[1];

		// The same local is reassigned to a new object for each viewpoint, so every worlds slot
		// holds its own instance.
		A3DWorld a3DWorld = new A3DWorld();
		a3DWorld.minDis = 550;
		a3DWorld.maxDis = 3000;
		a3DWorld.width = 1400;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 1100;
		a3DWorld.y = 580;

		stages[0].worlds[0] = a3DWorld;

		stages[0].grounds = new Polygon[1];
		// Values are x, y pairs, written relative to the stage center, spanning about ±1024
		// horizontally and ±512 vertically for this 2048 by 1024 stage.
		float[] vertices = MyUtil.getFloatArray(-1022.56f, -509.453f, 1024.4f, -512.674f,
				1019.56f, -327.466f, 291.613f, 1.07853f, -67.5303f, -3.753f, -1022.56f, -242.108f);

		stages[0].grounds[0] = new Polygon(vertices);

		stages[0].walls = new Polygon[2];
		vertices = MyUtil.getFloatArray(-1019.34f, -63.3419f, -326.822f, -77.8365f, -152.887f, 9.13108f, -167.382f, 252.318f,
				-362.254f, 511.61f, -1022.56f, 510.0f);
		stages[0].walls[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(364.086f, 1.07853f, 1019.56f, -145.478f, 1017.95f, 513.221f, 335.097f, 506.779f);
		stages[0].walls[1] = new Polygon(vertices);

		// Kept in the same order as walls: 0.2 belongs to walls[0] and 0.1 to walls[1].
		stages[0].wallFactors = new float[2];
		stages[0].wallFactors[0] = 0.2f;
		stages[0].wallFactors[1] = 0.1f;

		// stage 1
		stages[1] = new Stage();
		// stage width, height
		stages[1].width = 2048;
		stages[1].height = 1024;
		stages[1].blockNum = 2;

		stages[1].worlds = new A3DWorld[1];

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 550;
		a3DWorld.maxDis = 4600;
		a3DWorld.width = 1200;
		a3DWorld.vptHeight = 550;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 1050;
		a3DWorld.y = 610;

		stages[1].worlds[0] = a3DWorld;

		// Stage 1 uses three ground polygons instead of one; each is offset separately by the loop
		// at the end.
		stages[1].grounds = new Polygon[3];

		vertices = MyUtil.getFloatArray(-1022.56f, -411.212f, -1024.17f, -514.285f, 1024.4f, -512.674f, 1021.17f, -406.38f, 658.81f, -356.455f, -792.26f, -374.17f);

		stages[1].grounds[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-57.8672f, 28.4572f, -209.255f, 4.29955f, -656.977f, -514.285f, 283.561f, -511.064f,
				198.204f, 17.1836f);

		stages[1].grounds[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-801.923f, -251.772f, -782.597f, -377.391f, 665.252f, -367.728f, 402.739f, -221.172f);

		stages[1].grounds[2] = new Polygon(vertices);

		stages[1].walls = new Polygon[5];
		vertices = MyUtil.getFloatArray(-1021.27f, -200.42f, -1023.42f, -438.358f, -727.6f, -341.897f, -937.672f, -170.409f);

		stages[1].walls[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(674.307f, -13.9274f, 650.728f, -378.338f, 1023.71f, -427.64f, 1021.57f, 99.6828f);

		stages[1].walls[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-903.374f, 429.796f, -1021.27f, -46.0813f, -1021.27f, -217.568f, -386.769f, -221.856f, -684.728f, 350.483f);

		stages[1].walls[2] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(309.897f, 288.319f, 217.723f, -69.6607f, 243.446f, -243.291f, 927.251f, -202.563f, 775.056f, 359.057f);

		stages[1].walls[3] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-236.718f, 39.6623f, -236.718f, 281.888f, -558.256f, 431.939f, -663.292f, 320.472f, -444.646f, -91.0966f);

		stages[1].walls[4] = new Polygon(vertices);

		stages[1].wallFactors = new float[5];
		stages[1].wallFactors[0] = 0.3f;
		stages[1].wallFactors[1] = 0.3f;
		stages[1].wallFactors[2] = 0.2f;
		stages[1].wallFactors[3] = 0.1f;
		stages[1].wallFactors[4] = 0.1f;

		// stage 2
		stages[2] = new Stage();
		// stage width, height
		stages[2].width = 2048;
		stages[2].height = 1024;
		stages[2].blockNum = 2;

		// With centers at x 640 and 1420, getWorldId switches from viewpoint 0 to 1 at the
		// midpoint 1030.
		stages[2].worlds = new A3DWorld[2];

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 800;
		a3DWorld.maxDis = 4700;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 640;
		a3DWorld.y = 550;

		stages[2].worlds[0] = a3DWorld;

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 800;
		a3DWorld.maxDis = 4700;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 1420;
		a3DWorld.y = 550;

		stages[2].worlds[1] = a3DWorld;

		stages[2].grounds = new Polygon[1];

		vertices = MyUtil.getFloatArray(1020.76f, -81.31f, -742.012f, -35.9229f, -1023.12f, -153.051f, -1023.12f, -514.684f, 1022.23f, -511.755f);

		stages[2].grounds[0] = new Polygon(vertices);

		stages[2].walls = new Polygon[4];

		vertices = MyUtil.getFloatArray(-816.681f, 171.979f, -1026.05f, 170.515f, -1020.19f, -62.2767f, -815.217f, -72.5254f);

		stages[2].walls[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-475.546f, 92.9179f, -567.784f, 138.305f, -831.322f, 144.161f, -832.786f, -3.71269f, -469.69f, 12.3924f);

		stages[2].walls[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(189.156f, 24.1052f, -261.787f, 19.7129f, -247.146f, -32.9947f, -45.1005f, -43.2434f, 196.476f, -28.6024f);

		stages[2].walls[2] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(1006.12f, -2.24859f, 862.642f, 35.818f, 796.757f, 10.9283f, 801.149f, -21.2819f, 1006.12f, -37.387f);

		stages[2].walls[3] = new Polygon(vertices);

		stages[2].wallFactors = new float[4];
		stages[2].wallFactors[0] = 0.2f;
		stages[2].wallFactors[1] = 0.15f;
		stages[2].wallFactors[2] = 0.17f;
		stages[2].wallFactors[3] = 0.12f;
		
		// stage 3
		stages[3] = new Stage();
		// stage width, height
		stages[3].width = 2048;
		stages[3].height = 1024;
		stages[3].blockNum = 2;

		// Centers at 780 and 1500 put the getWorldId switch point at 1140.
		stages[3].worlds = new A3DWorld[2];

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 550;
		a3DWorld.maxDis = 4500;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 780;
		a3DWorld.y = 580;

		stages[3].worlds[0] = a3DWorld;

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 550;
		a3DWorld.maxDis = 4500;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 1500;
		a3DWorld.y = 580;

		stages[3].worlds[1] = a3DWorld;

		stages[3].grounds = new Polygon[3];

		vertices = MyUtil.getFloatArray(1019.56f, -130.879f, 546.661f, 33.1006f, -6.76927f, -107.453f, -261.523f, -511.545f, 1022.49f, -510.081f);

		stages[3].grounds[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-251.274f, -16.6788f, -1022.85f, -349.03f, -1024.32f, -511.545f, 154.282f, -507.152f, 86.9331f, -95.7402f);

		stages[3].grounds[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-343.512f, -4.966f, -747.604f, -12.2865f, -715.394f, -271.432f, -178.069f, -79.6351f);

		stages[3].grounds[2] = new Polygon(vertices);

		stages[3].walls = new Polygon[4];
		vertices = MyUtil.getFloatArray(-961.363f, 508.933f, -1015.53f, 65.3108f, -1011.14f, -262.648f, -826.665f, -207.012f, -838.378f, 508.933f);

		stages[3].walls[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(250.912f,3.8186f,164.53f,65.3108f,-106.328f,63.8467f,-118.041f,-18.1429f,59.1152f,-76.7069f);
		stages[3].walls[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(1022.49f,34.5647f,914.15f,75.5595f,775.06f,46.2775f,772.132f,-16.6788f,1019.56f,-41.5685f);		
		stages[3].walls[2] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-513.348f,69.7031f,-771.03f,214.649f,-866.196f,179.511f,-866.196f,43.3493f,-491.386f,31.6365f);
		stages[3].walls[3] = new Polygon(vertices);

		stages[3].wallFactors = new float[4];
		stages[3].wallFactors[0] = 0.3f;
		stages[3].wallFactors[1] = 0.14f;
		stages[3].wallFactors[2] = 0.2f;
		stages[3].wallFactors[3] = 0.12f;

		// stage 4
		stages[4] = new Stage();
		// stage width, height
		stages[4].width = 3072;
		stages[4].height = 1024;
		// Width 3072 makes the polygon x values below span about ±1536, and blockNum rises to 3.
		stages[4].blockNum = 3;

		stages[4].worlds = new A3DWorld[3];

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 600;
		a3DWorld.maxDis = 4800;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 650;
		a3DWorld.y = 570;

		stages[4].worlds[0] = a3DWorld;

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 700;
		a3DWorld.maxDis = 4800;
		a3DWorld.width = 1200;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 1580;
		a3DWorld.y = 580;

		stages[4].worlds[1] = a3DWorld;

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 680;
		a3DWorld.maxDis = 4500;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 2450;
		a3DWorld.y = 570;

		stages[4].worlds[2] = a3DWorld;

		stages[4].grounds = new Polygon[1];

		vertices = MyUtil.getFloatArray(-1530.98f,-507.093f,-1533.12f,-52.6522f,-900.982f,39.4231f,1531.99f,-14.1666f,1532.21f,-509.237f);

		stages[4].grounds[0] = new Polygon(vertices);

		stages[4].walls = new Polygon[4];

		vertices = MyUtil.getFloatArray(-1533.12f,-52.6522f,-1531.2f,172.326f,-1351.14f,223.772f,-1344.49f,215.296f,-943.854f,148.746f,-941.494f,-33.3599f);

		stages[4].walls[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-798.09f,110.162f,-800.233f,30.8488f,-195.741f,-9.87943f,-204.316f,52.2847f,-294.346f,183.044f);

		stages[4].walls[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(108.865f,108.117f,111.008f,-37.6471f,1242.61f,-29.1717f,1244.75f,103.731f,721.715f,163.751f);

		stages[4].walls[2] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-489.197f,513.255f,-487.053f,138.127f,-268.407f,135.984f,-268.407f,511.112f);

		stages[4].walls[3] = new Polygon(vertices);

		stages[4].wallFactors = new float[4];
		stages[4].wallFactors[0] = 0.16f;
		stages[4].wallFactors[1] = 0.1f;
		stages[4].wallFactors[2] = 0.12f;
		stages[4].wallFactors[3] = 0.18f;
		
		// stage 5
		stages[5] = new Stage();
		// stage width, height
		stages[5].width = 3072;
		stages[5].height = 1024;
		stages[5].blockNum = 3;

		// Centers 630, 1500 and 2450 give getWorldId midpoints of 1065 and 1975.
		stages[5].worlds = new A3DWorld[3];

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 580;
		a3DWorld.maxDis = 5000;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 630;
		a3DWorld.y = 650;

		stages[5].worlds[0] = a3DWorld;

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 550;
		a3DWorld.maxDis = 4000;
		a3DWorld.width = 1200;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 1500;
		a3DWorld.y = 630;

		stages[5].worlds[1] = a3DWorld;

		a3DWorld = new A3DWorld();
		a3DWorld.minDis = 600;
		a3DWorld.maxDis = 3000;
		a3DWorld.width = 900;
		a3DWorld.vptHeight = 500;
		// center screen at world coordinates(x, y)
		a3DWorld.x = 2450;
		a3DWorld.y = 650;

		stages[5].worlds[2] = a3DWorld;

		stages[5].grounds = new Polygon[1];

		vertices = MyUtil.getFloatArray(-1538.11f,9.82534f,-1535.97f,-513.21f,1537.94f,-513.21f,1527.22f,-9.46696f,307.521f,59.1279f);

		stages[5].grounds[0] = new Polygon(vertices);

		stages[5].walls = new Polygon[3];

		vertices = MyUtil.getFloatArray(1004.19f,125.579f,1019.19f,37.692f,1531.51f,14.1125f,1529.37f,290.635f,1383.6f,277.774f);

		stages[5].walls[0] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-1212.28f,282.061f,-1535.97f,117.005f,-1531.68f,31.2612f,-1289.45f,37.692f,-1156.55f,108.43f);

		stages[5].walls[1] = new Polygon(vertices);

		vertices = MyUtil.getFloatArray(-582.068f,215.61f,-624.94f,61.2715f,-462.027f,65.5586f,-369.853f,91.2817f,-515.617f,211.323f);

		stages[5].walls[2] = new Polygon(vertices);

		stages[5].wallFactors = new float[3];
		stages[5].wallFactors[0] = 0.18f;
		stages[5].wallFactors[1] = 0.18f;
		stages[5].wallFactors[2] = 0.1f;
		
		// shift polygons from center-based coordinates to stage coordinates
		for (int i = 0; i < stages.length; i++) {
			// A stage without grounds is skipped entirely, walls included, because continue jumps
			// past the wall loop too; every stage built above sets both arrays.
			if (stages[i].grounds == null) {
				continue;
			}
			Polygon[] gds = stages[i].grounds;
			for (int j = 0; j < gds.length; j++) {
				// Polygon.translate adds to the polygon's position rather than rewriting its local
				// vertices, so the shift shows up in its transformed vertices. For example, stage
				// 0's first ground x of -1022.56 becomes 1.44 after adding 2048 / 2 = 1024, and
				// stage 4's -1530.98 becomes 5.02 after adding 1536.
				gds[j].translate(stages[i].width / 2, stages[j].height / 2);
			}
			
			// Checked separately because a stage could have grounds but no walls.
			if (stages[i].walls == null) {
				continue;
			}
			gds = stages[i].walls;
			for (int j = 0; j < gds.length; j++) {
				gds[j].translate(stages[i].width / 2, stages[j].height / 2);
			}
		}
	}

	/**
	 * Must run before anything reads stages. Calling it again replaces every stage object, so
	 * references kept from an earlier call still point at the old data.
	 */
	public static void loadValue() {
		loadStages();
	}
}
