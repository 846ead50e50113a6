package core;

/**
 * Error in the dictionaries' data or in the analysis of a word. Unchecked: the loaders catch it
 * per line, and a failed analysis is shown as text.
 */
public class AnalysisException extends RuntimeException {

    public AnalysisException(String message) {
        super(message);
    }

    /**
     * The detail, for example the offending line in quotes, is appended to the message.
     */
    public AnalysisException(String message, String detail) {
        // For example, ("Bad line", "\"x\"") gives the message Bad line: "x".
        super(message + ": " + detail);
    }

    public AnalysisException(String message, Throwable cause) {
        super(message, cause);
    }
}
