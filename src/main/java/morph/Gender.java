/*
 * Grammatical gender values, each with a short Russian label; WGENDER_NOSET gives an empty label,
 * which MorphInfo.getDescription uses to leave gender out.
 */
package morph;

public enum Gender {

    WGENDER_MASCULINE {
        @Override
        public String getDescription() {
            return "муж. род";
        }
    },
    WGENDER_FEMILINE {
        @Override
        public String getDescription() {
            return "жен.род";
        }
    },
    WGENDER_NEUTER {
        @Override
        public String getDescription() {
            return "ср. род";
        }
    },
    WGENDER_NOSET {
        @Override
        public String getDescription() {
            return "";
        }
    };

    /**
     * Every constant overrides this method, so this empty default is not used.
     */
    public String getDescription() {
        return "";
    }
}
