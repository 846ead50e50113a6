// Stand-in for Google Mobile Ads' LoadAdError (not served by any registry): a readable message.
package m2;

public class k_2 {

    private final String message;

    k_2(String message) {
        this.message = message;
    }

    /** Readable description of the error. */
    public String c() {
        return message;
    }
}
