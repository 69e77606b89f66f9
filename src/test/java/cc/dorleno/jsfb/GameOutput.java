/*
 * A JUnit rule that, for the length of each test, copies everything written to System.out into a
 * buffer while still printing it to the console. after() puts the earlier stream back. The buffer
 * lives as long as the rule instance, so lines() covers everything printed since before().
 */
package cc.dorleno.jsfb;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/** Records the lines that the native game's stand-in prints through System.out. */
public class GameOutput extends ExternalResource {
	private final ByteArrayOutputStream captured = new ByteArrayOutputStream();
	private PrintStream original;

	@Override
	protected void before() {
		original = System.out;
		System.setOut(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				// Each byte goes to both streams, so console output stays visible while the buffer
				// records it.
				original.write(b);
				captured.write(b);
			}
		}, true));
	}

	@Override
	protected void after() {
		System.setOut(original);
	}

	/** The game's lines so far, without the "game: " prefix. */
	public List<String> lines() {
		List<String> lines = new ArrayList<String>();
		// The buffer is decoded as UTF-8 and split on newlines. "game: nativeLoginFinished"
		// becomes "nativeLoginFinished", because substring(6) drops exactly the six characters of
		// the prefix.
		for (String line : new String(captured.toByteArray(), java.nio.charset.StandardCharsets.UTF_8).split("\n")) {
			if (line.startsWith("game: ")) {
				lines.add(line.substring(6));
			}
		}
		return lines;
	}
}
