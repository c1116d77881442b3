/*
 * The build-phase overlay for the play scene lets the player drag items from a bottom tray into
 * the world and rearrange ones already placed. ItemShow spawns a new Property on press, and the
 * full-screen ChosenActor picks up a placed one. Both listeners then move it in stage coordinates,
 * refresh which item bases it covers, and on release either commit it with put() or add the item
 * back to stock and kill the actor. ChosenActor.chose keeps one highlighted placement and shows or
 * hides the tray's remove button to match. The arrow actors pan the world camera, and the start
 * button calls endPut, which locks input and hands control to the game.
 */
package com.draveno.zombie.play;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.draveno.zombie.actors.property.ActorBarrier;
import com.draveno.zombie.actors.property.ActorBonfire;
import com.draveno.zombie.actors.property.ActorJerrican;
import com.draveno.zombie.actors.property.ActorLamp;
import com.draveno.zombie.actors.property.ActorLandmine;
import com.draveno.zombie.actors.property.ActorPitfall;
import com.draveno.zombie.actors.property.Property;
import com.draveno.zombie.base.NumberLabel;
import com.draveno.zombie.base.SpriteActor;
import com.draveno.zombie.data.DataItem;
import com.draveno.zombie.data.DataProfile;
import com.draveno.zombie.data.DataSoundManager;
import com.draveno.zombie.data.ResourcePath;
import com.draveno.zombie.director.Director;
import com.draveno.zombie.interfaces.InterfaceHandled;
import com.draveno.zombie.scenes.ScenePlay;

public class TierBuild extends Group {

	/**
	 * Only the first pointer counts, and returning true claims the touch. setLock then blocks the
	 * tray and the placement layer, so no drag can start until unLock is called.
	 */
	private InputListener cameraLeftListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer > 0) {
				return false;
			}
			parent.tierWorld.fastMoveLeft1();
			setLock();
			return true;
		}
	};

	private InputListener cameraRightListener = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (pointer > 0) {
				return false;
			}
			parent.tierWorld.fastMoveRight1();
			setLock();
			return true;
		}
	};

	/**
	 * Read every frame by the arrow actors' act, so it must be set through setControlTarget before
	 * the first act runs.
	 */
	private InterfaceHandled target;

	private TextureAtlas atlas;

	private ScenePlay parent;
	private ChosenActor chosen;
	private WareHouse wareHouse;

	/**
	 * The atlas must be loaded before initTier, because every sprite actor built there takes its
	 * sprites from it.
	 */
	public TierBuild(ScenePlay parent) {
		this.parent = parent;
		initAtlas();
		initTier();
	}

	private void initAtlas() {
		atlas = Director.getAssetManager().get(ResourcePath.ATLAS_CONTROL,
				TextureAtlas.class);
	}

	/**
	 * scene2d hit-tests children from last added to first, so the tray and arrows get touches
	 * before the full-screen chosen layer beneath them.
	 */
	private void initTier() {
		chosen = new ChosenActor();

		MoveCameraLeft moveLeft = new MoveCameraLeft();
		moveLeft.setPosition(15, 200);
		moveLeft.addListener(cameraLeftListener);

		MoveCameraRight moveRight = new MoveCameraRight();
		moveRight.setPosition(710, 200);
		moveRight.addListener(cameraRightListener);

		wareHouse = new WareHouse();
		// y 6 is the tray's resting height; goUp animates back to it and reset snaps to it.
		wareHouse.setPosition(0, 0 + 6);

		addActor(chosen);
		addActor(moveLeft);
		addActor(moveRight);
		addActor(wareHouse);
	}

	/**
	 * The property is registered in the current world's layer before it is positioned. The passed
	 * vector is converted in place from screen to stage coordinates, so the caller's value is
	 * changed.
	 */
	public void addProperty(Property property, Vector2 stage) {
		int worldId = parent.tierWorld.getWorldId();
		parent.tierZombies.add3DActor(property, worldId);
		property.setScene(parent);
		property.setWorldId(worldId);
		parent.tierWorld.screenToStage(stage);
		property.setStageXY(stage.x, stage.y);
	}

	/**
	 * Marking every property used makes later presses on them in ChosenActor get the forbid sound.
	 * Touch is disabled on the whole tier before the tray slides 120 px down in 0.25 s, and
	 * placeToGame runs only after that slide ends.
	 */
	public void endPut() {
		parent.help.setNextLevel(19);
		parent.help.saveHelpLevel(20);
		parent.tierZombies.setAllUsed();
		this.setTouchable(Touchable.disabled);
		wareHouse.clearActions();
		wareHouse.addAction(Actions.sequence(Actions.moveTo(0, 0 - 120, 0.25f),
				Actions.run(new Runnable() {
					public void run() {
						parent.placeToGame();
					}
				})));
		DataProfile.getProfile().saveEquipedItem();
	}

	/**
	 * Maps the item index to a property type and variant. Indexes 11 and 12 give jerrican variants
	 * 2 and 1 in that order, and any index outside 0 to 15 returns null.
	 */
	public Property getProperty(DataItem item) {
		Property property = null;
		int worldId = parent.tierWorld.getWorldId();
		switch (item.getIndex()) {
		case 0:
			property = new ActorBarrier(0);
			break;
		case 1:
			property = new ActorBarrier(1);
			break;
		case 2:
			property = new ActorBarrier(2);
			break;
		case 3:
			property = new ActorPitfall(0, worldId);
			break;
		case 4:
			property = new ActorPitfall(1, worldId);
			break;
		case 5:
			property = new ActorPitfall(2, worldId);
			break;
		case 6:
			property = new ActorLandmine(0, worldId);
			break;
		case 7:
			property = new ActorLandmine(1, worldId);
			break;
		case 8:
			property = new ActorLandmine(2, worldId);
			break;
		case 9:
			property = new ActorLandmine(3, worldId);
			break;
		case 10:
			property = new ActorJerrican(0, worldId);
			break;
		case 11:
			property = new ActorJerrican(2, worldId);
			break;
		case 12:
			property = new ActorJerrican(1, worldId);
			break;
		case 13:
			property = new ActorJerrican(3, worldId);
			break;
		case 14:
			property = new ActorBonfire(worldId);
			break;
		case 15:
			property = new ActorLamp(worldId);
			break;
		}
		return property;
	}

	/**
	 * Puts the tray back at rest at once, with no animation, and clears the highlight.
	 */
	public void reset() {
		setTouchable(Touchable.enabled);
		wareHouse.setPosition(0, 0 + 6);
		chosen.chose(null);
	}

	public void setControlTarget(InterfaceHandled target) {
		this.target = target;
	}

	public void setLock() {
		wareHouse.setTouchable(Touchable.disabled);
		chosen.setTouchable(Touchable.disabled);
		Gdx.app.debug("tierBuild", "lock");
	}

	public void unLock() {
		wareHouse.setTouchable(Touchable.enabled);
		chosen.setTouchable(Touchable.enabled);
		Gdx.app.debug("tierBuild", "unlock");
	}

	/**
	 * An invisible 800 by 480 actor that catches every touch the tray and arrows do not take, for
	 * moving properties already in the world.
	 */
	public class ChosenActor extends Actor {

		/**
		 * Base of the highlighted placement, or null when nothing is highlighted.
		 */
		private TierItemBase.ItemBase preBase;

		private Vector2 point = new Vector2();

		/**
		 * The tap square of 2 is small, so a finger that moves only slightly is already treated as
		 * a pan.
		 */
		private ActorGestureListener listener = new ActorGestureListener(2.0f,
				0.4f, 0.2f, 0.15f) {

			// vec holds the stage point of the press and orgX/orgY the press in actor coordinates;
			// firstMove makes the tray sink only once per drag.
			private Vector2 vec = new Vector2();
			private Property property;
			private float orgX, orgY;
			private boolean firstMove;

			// Any existing highlight is cleared first. A used property is refused and the drag is
			// dropped; otherwise cancelput lifts it off its bases so it can move.
			@Override
			public void touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				if (pointer > 0) {
					return;
				}
				TierItemBase.ItemBase base = getBase(x, y);
				property = base == null ? null : base.getProperty();
				orgX = x;
				orgY = y;
				vec.set(x, y);
				TierBuild.this.parent.tierWorld.screenToStage(vec);
				chose(null);
				if (property != null) {
					if (property.getUsed()) {
						property = null;
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					} else {
						property.cancelput();
					}
				}
				firstMove = true;
			}

			// put() returning false means the spot was rejected: the item goes back to stock and
			// the actor is killed. The tray is raised only when a drag was active.
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (property != null) {
					if (!property.put()) {
						property.getData().increaseAmount();
						property.setDeaded();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
					} else {
						chose(property);
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
					}
					property = null;
					wareHouse.goUp();
				}
			}

			@Override
			public void pan(InputEvent event, float x, float y, float deltaX,
					float deltaY) {
				if (property != null) {
					if (firstMove) {
						firstMove = false;
						wareHouse.goDown();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
					}
					// New position is press point plus finger offset. Example: vec (340,150),
					// press (100,200), finger now (130,190) gives stage (370,140).
					property.setStageXY(x - orgX + vec.x, y - orgY + vec.y);
					property.updateBase(TierBuild.this.parent.tierItembase);
				}
			}

		};

		public ChosenActor() {
			setSize(800, 480);
			addListener(listener);
		}

		/**
		 * Converts the touch to world coordinates and looks up the base for the current world id.
		 */
		private TierItemBase.ItemBase getBase(float x, float y) {
			point.set(x, y);
			int worldId = TierBuild.this.parent.tierWorld.getWorldId();
			TierBuild.this.parent.tierWorld.screenToWorld(point);
			return TierBuild.this.parent.tierItembase.getBase(worldId, point.x, point.y);
		}

		/**
		 * Passing null, or the property already highlighted, clears the highlight and hides
		 * remove. Otherwise the old base is unhighlighted and the property's first base is
		 * highlighted in its place.
		 */
		public void chose(Property property) {
			boolean chose = property != null;
			boolean isPre = false;
			if (preBase != null && chose) {
				isPre = preBase.getProperty() == property;
			}
			TierItemBase.ItemBase base = null;
			if (chose) {
				base = property.getBases()[0];
			}
			if (preBase != null) {
				preBase.unChosenAll();
			}
			if (!chose || isPre) {
				preBase = null;
				wareHouse.hideRemove();
			} else {
				base.chosenAll();
				preBase = base;
				wareHouse.showRemove();
			}
		}

		public TierItemBase.ItemBase getCurBase() {
			return preBase;
		}
	}

	/**
	 * downing records whether the tray is slid down to y -100 or resting at y 6.
	 */
	public class WareHouse extends Group {

		private boolean downing = false;

		private boolean showing = false;

		private ButtonRemove remove;

		public WareHouse() {
			setTransform(false);
			remove = new ButtonRemove();
			remove.setPosition(400, 20 + 83);
			remove.setTouchable(Touchable.disabled);
			remove.setVisible(false);
			addActor(remove);

			SpriteActor place = new SpriteActor(atlas.createSprite("itemPlace", 1));
			place.setScale(400, 48);
			addActor(place);

			// Null slots are skipped and j counts only shown items, so they pack left with 126 px
			// spacing: x 65, 191, 317 and so on.
			DataItem[] items = DataProfile.getProfile().getDataItems();
			for (int i = 0, j = 0; i < items.length; i++) {
				if (items[i] != null) {
					ItemShow show = new ItemShow(items[i]);
					show.setPosition(65 + 126 * j, 48);
					addActor(show);
					j++;
				}
			}

			ButtonStart buttonStart = new ButtonStart();
			buttonStart.setPosition(800 - 59, 116);
			addActor(buttonStart);

			ButtonHide buttonHide = new ButtonHide();
			buttonHide.setPosition(59, 116);
			addActor(buttonHide);
		}

		/**
		 * The flag stops a repeat call from restarting the slide, and clearActions cancels a goUp
		 * still running.
		 */
		public void goDown() {
			if (!downing) {
				downing = true;
				clearActions();
				addAction(Actions.moveTo(0, 0 - 100, 0.2f));
			}
		}

		public void goUp() {
			if (downing) {
				downing = false;
				clearActions();
				addAction(Actions.moveTo(0, 0 + 6, 0.2f));
			}
		}

		public void goDownAndUp() {
			if (downing) {
				goUp();
			} else {
				goDown();
			}
		}

		/**
		 * The button fades in while rising 20 px, and it becomes touchable only after the
		 * animation. hideRemove disables touch first, so it cannot be clicked while fading out.
		 */
		public void showRemove() {
			if (!showing) {
				remove.clearActions();
				remove.addAction(Actions.sequence(Actions.visible(true),
						Actions.parallel(Actions.alpha(1, 0.2f),
								Actions.moveTo(400, 20 + 103, 0.2f)),
						Actions.touchable(Touchable.enabled)));
				showing = true;
			}
		}

		public void hideRemove() {
			if (showing) {
				remove.clearActions();
				remove.addAction(Actions.sequence(Actions.touchable(Touchable.disabled),
						Actions.parallel(Actions.alpha(0, 0.2f),
								Actions.moveTo(400, 20 + 83, 0.2f)),
						Actions.visible(false)));
				showing = false;
			}
		}

		/**
		 * The highlight is cleared before unput, and one unit goes back to the item's stock.
		 */
		private void doRemove() {
			TierItemBase.ItemBase base = chosen.getCurBase();
			if (base != null) {
				chosen.chose(null);
				Property property = base.getProperty();
				property.unput();
				property.getData().increaseAmount();
				DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
			}
		}

		public class ButtonRemove extends Group {

			private SpriteActor mainSprite;

			public ButtonRemove() {
				setTransform(false);

				mainSprite = new SpriteActor(atlas.createSprite("buttonRemove", 0));
				mainSprite.setAnchorPoint(0.5f, 0.5f);
				addActor(mainSprite);

				SpriteActor title = new SpriteActor(atlas.createSprite("titleRemove"));
				title.setAnchorPoint(0.5f, 0.5f);
				title.setPosition(0, -12);
				addActor(title);

				SpriteActor icon = new SpriteActor(atlas.createSprite("buttonRemove", 1));
				icon.setAnchorPoint(0.5f, 0.5f);
				icon.setPosition(0, 8);
				addActor(icon);

				// The transparent click actor covers the button and turns it into a press. The
				// sprite is turned 180 degrees while pressed and set back on click or when the
				// pointer leaves.
				SpriteActor click = new SpriteActor();
				click.setAnchorPoint(0.5f, 0.5f);
				click.setSize(mainSprite.getWidth(), mainSprite.getHeight());
				click.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mainSprite.setRotation(0);
						doRemove();
					}

					@Override
					public boolean touchDown(InputEvent event, float x, float y,
							int pointer, int button) {
						if (pointer > 0) {
							return false;
						}
						mainSprite.setRotation(180);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void exit(InputEvent event, float x, float y,
							int pointer, Actor toActor) {
						mainSprite.setRotation(0);
					}
				});
				click.addSize(30, 30);
				addActor(click);
			}
		}

		public class ItemShow extends Group {

			/**
			 * Half of these sizes give the touch rectangle around the centre used by hit and the
			 * frame edges.
			 */
			public static final float w = 122;
			public static final float h = 84;

			private DataItem dataItem;

			private NumberLabel number;

			public ItemShow(DataItem data) {
				setTransform(false);

				dataItem = data;

				SpriteActor place = new SpriteActor(atlas.createSprite("itemPlace", 0));
				place.setAnchorPoint(0.5f, 0.5f);
				place.setScale(61, 42);
				addActor(place);

				// Four copies of one corner sprite, flipped and anchored to form the mirrored
				// quarters of the base.
				SpriteActor[] undes = new SpriteActor[4];
				for (int i = 0; i < 4; i++) {
					undes[i] = new SpriteActor(atlas.createSprite("itemUnder"));
					undes[i].setPosition(0, -22.800001f);
					addActor(undes[i]);
				}
				undes[0].setAnchorPoint(1, 0);
				undes[1].setAnchorPoint(0, 0);
				undes[1].setFlip(true, false);
				undes[2].setAnchorPoint(1, 1);
				undes[2].setFlip(false, true);
				undes[3].setAnchorPoint(0, 1);
				undes[3].setFlip(true, true);

				SpriteActor item = new SpriteActor(atlas.createSprite("item", data.getId()));
				item.setAnchorPoint(0.491f, 0.491f);
				addActor(item);

				SpriteActor[] bounds = new SpriteActor[4];
				for (int i = 0; i < bounds.length; i++) {
					bounds[i] = new SpriteActor(atlas.createSprite("itemPlace", 2));
					addActor(bounds[i]);
				}
				// Four edge strips drawn around the 122 by 84 frame, scaled to its width and
				// height.
				bounds[0].setPosition(0 - w / 2, 0 + h / 2);
				bounds[0].setScaleX(w);
				bounds[1].setPosition(0 - w / 2, 0 - h / 2);
				bounds[1].setScaleX(w);
				bounds[2].setPosition(0 - w / 2, 0 - h / 2);
				bounds[2].setScaleY(h);
				bounds[3].setPosition(0 + w / 2, 0 - h / 2);
				bounds[3].setScaleY(h);

				// Digit sprites 0 to 9 in order feed the number label.
				Sprite[] regions = new Sprite[10];
				for (int i = 0; i < 10; i++) {
					regions[i] = atlas.createSprite("number", i);
				}
				number = new NumberLabel(regions, 16, 4);
				number.setScale(0.8f);
				number.setPosition(58, 0 - h / 2 + 5);
				number.setNumber(data.getAmount());
				addActor(number);

				addListener(listener);
			}

			/**
			 * The count is refreshed every frame, so stock changes made by the other listeners
			 * appear at once.
			 */
			@Override
			public void act(float delta) {
				number.setNumber(dataItem.getAmount());
				super.act(delta);
			}

			/**
			 * Returns only this group, never a child, for any point inside the centred rectangle,
			 * so the gesture listener gets every touch on the item.
			 */
			@Override
			public Actor hit(float x, float y, boolean touchable) {
				if (!isVisible()) return null;
				if (x > 0 - w / 2 && x < 0 + w / 2
						&& y > 0 - h / 2 && y < 0 + h / 2) {
					return this;
				}
				return null;
			}

			private ActorGestureListener listener = new ActorGestureListener(1,
					0.4f, 0.2f, 0.15f) {

				private Property property;
				private float orgX, orgY;
				private Vector2 vec = new Vector2();

				@Override
				public void touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// With no stock the press does nothing, and property stays null, so touchUp
					// and pan do nothing too.
					if (dataItem.getAmount() < 1) {
						return;
					}
					// One unit is taken from stock as soon as the finger goes down, and the new
					// property appears under the finger in stage coordinates.
					property = getProperty(dataItem);
					property.setData(dataItem);
					dataItem.reduceAmount();
					orgX = x;
					orgY = y;
					vec.set(x, y);
					localToStageCoordinates(vec);
					addProperty(property, vec);
					wareHouse.goDown();
					chosen.chose(null);
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					if (property != null) {
						if (!property.put()) {
							dataItem.increaseAmount();
							property.setDeaded();
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_FORBID);
						} else {
							// A successful drop advances the help to step 18.
							TierBuild.this.parent.help.setNextLevel(18);
							chosen.chose(property);
							DataSoundManager.getData().playSound(DataSoundManager.SOUND_EQUIP);
						}
						property = null;
						wareHouse.goUp();
					}
				}

				@Override
				public void pan(InputEvent event, float x, float y,
						float deltaX, float deltaY) {
					if (property != null) {
						// The listener reports coordinates local to this item, which moves with
						// the tray. When the tray has slid to y -100, offY is 106, and a finger
						// that has not moved reads 106 higher, so subtracting offY keeps the
						// property under it.
						float offY = 6.0f - wareHouse.getY();
						property.setStageXY(x - orgX + vec.x, y - orgY + vec.y
								- offY);
						property.updateBase(TierBuild.this.parent.tierItembase);
					}
				}
			};
		}

		/**
		 * Clicking calls endPut, which locks input and starts the game.
		 */
		public class ButtonStart extends Group {
			private SpriteActor mainSprite;

			public ButtonStart() {
				setTransform(false);

				mainSprite = new SpriteActor(atlas.createSprite("buttonStart"));
				mainSprite.setAnchorPoint(0.5f, 0.5f);
				addActor(mainSprite);

				SpriteActor title = new SpriteActor(atlas.createSprite("titleStart"));
				title.setAnchorPoint(0.5f, 0.5f);
				addActor(title);

				SpriteActor click = new SpriteActor();
				click.setAnchorPoint(0.5f, 0.5f);
				click.setSize(mainSprite.getWidth(), mainSprite.getHeight());
				click.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mainSprite.setRotation(0);
						endPut();
						DataSoundManager.getData().playSound(DataSoundManager.SOUND_BUTTON_SMALL);
					}

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						if (pointer > 0) {
							return false;
						}
						mainSprite.setRotation(180);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void exit(InputEvent event, float x, float y,
							int pointer, Actor toActor) {
						mainSprite.setRotation(0);
					}
				});
				click.addSize(30, 30);
				addActor(click);
			}
		}

		/**
		 * showHide is true while the label shows the hide title. Each click toggles both the tray
		 * position and the label.
		 */
		public class ButtonHide extends Group {

			private boolean showHide = true;

			private Sprite show, hide;
			private SpriteActor titlePlay, mainSprite;

			public ButtonHide() {
				setTransform(false);

				mainSprite = new SpriteActor(atlas.createSprite("buttonStart"));
				mainSprite.setAnchorPoint(0.5f, 0.5f);
				addActor(mainSprite);

				show = atlas.createSprite("titleShow");
				hide = atlas.createSprite("titleHide");

				titlePlay = new SpriteActor(hide);
				titlePlay.setAnchorPoint(0.5f, 0.5f);
				addActor(titlePlay);

				SpriteActor click = new SpriteActor();
				click.setAnchorPoint(0.5f, 0.5f);
				click.setSize(mainSprite.getWidth(), mainSprite.getHeight());
				click.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						mainSprite.setRotation(0);
						wareHouse.goDownAndUp();
						if (showHide) {
							titlePlay.setSprite(show);
							showHide = false;
						} else {
							titlePlay.setSprite(hide);
							showHide = true;
						}
					}

					@Override
					public boolean touchDown(InputEvent event, float x,
							float y, int pointer, int button) {
						if (pointer > 0) {
							return false;
						}
						mainSprite.setRotation(180);
						return super.touchDown(event, x, y, pointer, button);
					}

					@Override
					public void exit(InputEvent event, float x, float y,
							int pointer, Actor toActor) {
						mainSprite.setRotation(0);
					}
				});
				click.addSize(30, 30);
				addActor(click);
			}
		}
	}

	/**
	 * Shown only while the target allows a fast move left, checked every frame.
	 */
	public class MoveCameraLeft extends SpriteActor {
		public MoveCameraLeft() {
			super(atlas.createSprite("move"));
			setFlip(false, false);
		}

		@Override
		public void act(float delta) {
			if (target.allowFastLeft()) {
				setVisible(true);
			} else {
				setVisible(false);
			}
		}
	}

	/**
	 * Uses the same sprite flipped horizontally, and is shown only while a fast move right is
	 * allowed.
	 */
	public class MoveCameraRight extends SpriteActor {
		public MoveCameraRight() {
			super(atlas.createSprite("move"));
			setFlip(true, false);
		}

		@Override
		public void act(float delta) {
			if (target.allowFastRight()) {
				setVisible(true);
			} else {
				setVisible(false);
			}
		}
	}

}
