/*
 * Parts of speech that MorphInfo.classify derives from a flex class, with WKLASS_ERROR for codes
 * it does not recognise. getDescription maps each constant to a short Russian label for
 * MorphInfo.getDescription.
 */
package morph;

public enum PartOfSpeech {

    WKLASS_NOUN, //сущ.
    WKLASS_ADJECTIVE, //прил.
    WKLASS_VERB, //гл.
    WKLASS_DIALECT, // нар.
    WKLASS_PRETEXT, //предл.
    WKLASS_UNION, //союз
    WKLASS_FRACTION, // част
    WKLASS_NUMIRAL, //числ.
    WKLASS_PRONOUN, //личн. местоим.
    WKLASS_OTHER, // другой язык
    WKLASS_ERROR;

    /**
     * compareTo compares ordinal positions, so a zero result identifies the constant. Every
     * constant is matched, so the final empty return is not reached.
     */
    public String getDescription() {
        if (compareTo(WKLASS_NOUN) == 0) {
            return "сущ.";
        }
        if (compareTo(WKLASS_ADJECTIVE) == 0) {
            return "прил.";
        }
        if (compareTo(WKLASS_VERB) == 0) {
            return "гл.";
        }
        if (compareTo(WKLASS_DIALECT) == 0) {
            return "нар.";
        }
        if (compareTo(WKLASS_PRETEXT) == 0) {
            return "предл.";
        }
        if (compareTo(WKLASS_FRACTION) == 0) {
            return "част.";
        }
        if (compareTo(WKLASS_NUMIRAL) == 0) {
            return "числ.";
        }
        if (compareTo(WKLASS_UNION) == 0) {
            return "c\u043e\u044e\u0437";
        }
        if (compareTo(WKLASS_PRONOUN) == 0) {
            return "личн. местоим.";
        }
        if (compareTo(WKLASS_OTHER) == 0) {
            return "другой язык";
        }
        if (compareTo(WKLASS_ERROR) == 0) {
            return "ОШИБКА";
        }
        return "";
    }

    /**
     * Keeps the default enum name, for example "WKLASS_NOUN", not the Russian label.
     */
    @Override
    public String toString() {
        return super.toString();
    }
};
