/* Stand-in for the host application's API (not the real host): an image for the host's toolbar. */
package com.canto.cumulus;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Pixmap {

	private final BufferedImage image;

	private Pixmap(BufferedImage image) {
		this.image = image;
	}

	public static Pixmap createPixmapFromJPEG(byte[] jpeg) throws IOException {
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(jpeg));
		if (image == null)
			throw new IOException("Not a JPEG image");
		return new Pixmap(image);
	}

	/** Set-up for the host's toolbar. */
	public Icon getIcon() {
		return new ImageIcon(image);
	}
}
