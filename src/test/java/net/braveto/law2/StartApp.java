package net.braveto.law2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric as a phone would and plays the taps given in -Dtaps
 * ("x,y" or "x,y,heldFrames", separated by spaces), writing a PNG of the screen after the start
 * and after each tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void run() throws Exception {
		Phone phone = Phone.start();
		System.out.println("screen: " + phone.shot("00-start"));
		String taps = System.getProperty("taps", "").trim();
		int n = 0;
		for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			String[] p = tap.split(",");
			phone.tap(Float.parseFloat(p[0]), Float.parseFloat(p[1]),
					p.length > 2 ? Integer.parseInt(p[2]) : 0);
			n++;
			System.out.println("screen: " + phone.shot(String.format("%02d-tap-%s", n, tap.replace(',', '_'))));
		}
		phone.close();
	}
}
