/*
 * Starts one headless libGDX application the first time run is called, then runs every test task
 * on that application's thread and blocks the caller until the task ends. The application's create
 * step installs a proxy GL20 whose calls do nothing except report what loading code checks: shader
 * compile and link succeed, glGetError reports no error, framebuffers are complete, and
 * glGetIntegerv writes 4096. It also installs a mock graphics object with a fixed size and frame
 * time. A failure on the libGDX thread is stored in a one-slot array and rethrown on the calling
 * thread.
 */
package com.draveno.zombie;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.graphics.GL20;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One headless libGDX application for the test JVM, with a do-nothing GL20 so textures and
 * batches can be made, on an 800x480 screen at 60 frames a second. Preferences go to ~/.prefs-test/, apart from a desktop game's.
 */
public final class GdxTestSupport {

	/**
	 * Created lazily by run and never disposed here, so every test class in the JVM shares this
	 * one application and its preferences.
	 */
	private static HeadlessApplication app;

	/** Runs the task on the application's thread and waits; its failure is rethrown here. */
	public static synchronized void run(final Runnable task) {
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			config.preferencesDirectory = ".prefs-test/";
			app = new HeadlessApplication(new ApplicationAdapter() {
				@Override
				public void create() {
					Gdx.gl = Gdx.gl20 = gl();
					// An 800x480 screen (the stage's size, so taps land where they are aimed) and a
					// steady 60 frames a second.
					Gdx.graphics = new MockGraphics() {
						public int getWidth() { return 800; }
						public int getHeight() { return 480; }
						public int getBackBufferWidth() { return 800; }
						public int getBackBufferHeight() { return 480; }
						public float getDeltaTime() { return 1 / 60f; }
					};
				}
			}, config);
		}
		// The task runs on another thread, so its exception is stored here. countDown comes after
		// the catch of every Throwable, so a throwing task still releases the wait.
		final Throwable[] failure = new Throwable[1];
		final CountDownLatch done = new CountDownLatch(1);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				try {
					task.run();
				} catch (Throwable t) {
					failure[0] = t;
				}
				done.countDown();
			}
		});
		try {
			// A task that does not finish within 60 seconds fails the test, so the build does not
			// block.
			if (!done.await(60, TimeUnit.SECONDS)) {
				throw new AssertionError("timed out on the libGDX thread");
			}
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Errors, including JUnit assertion failures, are rethrown as they are so the test reports
		// the original assertion; any other Throwable is wrapped unchecked.
		if (failure[0] instanceof Error) {
			throw (Error) failure[0];
		}
		if (failure[0] != null) {
			throw new RuntimeException(failure[0]);
		}
	}

	private static GL20 gl() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[] {GL20.class}, (p, m, a) -> {
			String n = m.getName();
			// Shader and program status queries write 1 only for compile or link status and 0 for
			// any other parameter, so shader creation sees a success.
			if ((n.equals("glGetShaderiv") || n.equals("glGetProgramiv")) && a[2] instanceof IntBuffer) {
				int pname = (Integer) a[1];
				((IntBuffer) a[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
				return null;
			}
			if (n.equals("glGetIntegerv")) {
				((IntBuffer) a[1]).put(0, 4096);
				return null;
			}
			Class<?> r = m.getReturnType();
			// Every other int-returning call returns 1, so the gen calls hand out nonzero handles,
			// while glGetError reports no error and glCheckFramebufferStatus reports complete.
			if (r == int.class) return n.equals("glGetError") ? 0 : n.equals("glCheckFramebufferStatus") ? GL20.GL_FRAMEBUFFER_COMPLETE : 1;
			if (r == boolean.class) return false;
			if (r == String.class) return "";
			return null;
		});
	}
}
