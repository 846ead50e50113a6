/*
 * Converts Cyrillic text to uppercase Latin letters one character at a time. transliterate
 * uppercases the text and maps each character through transliterateChar, and characters missing
 * from the table pass through unchanged.
 */
package util;

/**
 * Helper to encode Cyrillic words
 */
public class WordEncoder {

    /**
     * Transliterates a Cyrillic letter into its Latin transcription
     */
    public static String transliterateChar(char ch) {
        // Only uppercase letters are listed, so a lowercase letter passed directly comes back
        // unchanged; transliterate uppercases first.
        switch (ch) {
            case 'А': return "A";
            case 'Б': return "B";
            case 'В': return "V";
            case 'Г': return "G";
            case 'Д': return "D";
            case 'Е': return "E";
            // Some letters map to two or three characters, so the output can be longer than the
            // input: "Щи" gives "JSHI".
            case 'Ё': return "JE";
            case 'Ж': return "ZH";
            case 'З': return "Z";
            case 'И': return "I";
            case 'Й': return "Y";
            case 'К': return "K";
            case 'Л': return "L";
            case 'М': return "M";
            case 'Н': return "N";
            case 'О': return "O";
            case 'П': return "P";
            case 'Р': return "R";
            case 'С': return "S";
            case 'Т': return "T";
            case 'У': return "U";
            case 'Ф': return "F";
            case 'Х': return "KH";
            case 'Ц': return "C";
            case 'Ч': return "CH";
            case 'Ш': return "SH";
            case 'Щ': return "JSH";
            case 'Ъ': return "HH";
            case 'Ы': return "IH";
            case 'Ь': return "JH";
            case 'Э': return "EH";
            case 'Ю': return "JU";
            case 'Я': return "JA";
            // Digits, Latin letters and punctuation are kept: "Ф1" gives "F1".
            default: return String.valueOf(ch);
        }
    }

    /**
     * Transliterates Cyrillic alphabet into Latin transliteration
     * @param text Cyrillic text
     */
    public static String transliterate(String text) {
        // The capacity is only a starting size; the builder grows for the three-letter mappings. A
        // null text throws NullPointerException.
        StringBuilder builder = new StringBuilder(text.length() * 2);
        // toUpperCase uses the default locale.
        char[] chars = text.toUpperCase().toCharArray();
        for (char ch: chars) {
            String repl = transliterateChar(ch);
            builder.append(repl);
        }
        return builder.toString();
    }

}
