import java.io.File;

import javax.swing.JFileChooser;

/**
 * Movie loader behind key s: a file chooser in the movies folder; the chosen movie plays at once,
 * Cancel keeps the current one.
 */
public class FileChooserDemo {

	public static void createAndShowGUI() {
		JFileChooser chooser = new JFileChooser(Main.MOVIES_PATH);

		if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			// FileMoveList looks movies up on the class path, which holds the working directory.
			String name = new File("").getAbsoluteFile().toURI()
					.relativize(chooser.getSelectedFile().toURI()).getPath();
			Main.filemovelist = new FileMoveList(name, true);
			Main.loadMoveList();
			Main.resetTime();
		}
	}
}
