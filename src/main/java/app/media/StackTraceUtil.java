/*
 * Turns a throwable's full printStackTrace output, causes included, into a String through an
 * in-memory writer.
 */
package app.media;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StackTraceUtil {

	public static String stackTraceToString(Throwable throwableError){
		StringWriter stringWriter = new StringWriter();
		PrintWriter printWriter = new PrintWriter(stringWriter);
		throwableError.printStackTrace(printWriter);
		return stringWriter.toString();
	}
}
