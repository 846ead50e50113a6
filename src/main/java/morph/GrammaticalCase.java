/*
 * Grammatical cases plus an infinitive marker, each with a short Russian label. MorphInfo sets one
 * only for prepositions, from feature codes 1 to 7. WCASE_NOSET gives an empty label, so
 * MorphInfo.getDescription leaves the case out.
 */
package morph;

public enum GrammaticalCase {

    WCASE_NOMINATIVE {
        @Override
        public String getDescription() {
            return "имен. падеж";
        }
    },

    WCASE_GENITIVE {
        @Override
        public String getDescription() {
            return "родит. падеж";
        }
    },

    WCASE_DATIVE {
        @Override
        public String getDescription() {
            return "дат. падеж";
        }
    },

    WCASE_ABSOLUTIVE {
        @Override
        public String getDescription() {
            return "вин. падеж";
        }
    },

    WCASE_INSTRUMENTAL {
        @Override
        public String getDescription() {
            return "твор. падеж";
        }
    },

    WCASE_LOCATIVE {
        @Override
        public String getDescription() {
            return "предл. падеж";
        }
    },

    /**
     * Not a case of a noun: MorphInfo picks it for a preposition whose feature code is 7.
     */
    WCASE_INFINITIV {
        @Override
        public String getDescription() {
            return "инфинитив";
        }
    },
    WCASE_NOSET {
        @Override
        public String getDescription() {
            return "";
        }
    };

    /**
     * Every constant overrides this, so the empty result only matches what WCASE_NOSET returns.
     */
    public String getDescription() {
        return "";
    };
}
