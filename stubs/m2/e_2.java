// Stand-in for Google Mobile Ads' AdRequest (not served by any registry): carries nothing.
package m2;

public class e_2 {

    private e_2() {
    }

    /** Builder. */
    public static class a_2 {

        public a_2() {
        }

        /** build */
        public e_2 c() {
            return new e_2();
        }
    }
}
