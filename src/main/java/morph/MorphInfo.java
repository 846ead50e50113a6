/*
 * Decodes a slash-separated analysis record such as "2/30/0/x" into numeric codes, then derives
 * part of speech, grammar sign, gender, animacy and case from them. parse first resets every
 * field, then fills the ending length, flex class and feature from the first three fields. It then
 * calls classify, which reads only flexClass and feature and relies on that reset for any field it
 * does not touch. toString and toHtml write the record back in the same slash form, and
 * getDescription joins the derived labels into readable text.
 */
package morph;

import java.util.logging.Level;
import java.util.logging.Logger;
import core.AnalysisException;

public class MorphInfo {

    /**
     * Fourth field of the record, taken as raw text with no parsing; parse leaves it as "" when
     * the record has only three fields.
     */
    protected String lemma;
    /**
     * word flexion class
     */
    protected int flexClass = 0;
    /**
     * length of word's ending (from right)
     */
    protected int endingLength = 0;  // сколько с конца хранить

    /**
     * Third field of the record. A sub-code whose meaning depends on flexClass: a grammar sign for
     * nouns, adjectives, adverb-like and union classes, and a case number for prepositions.
     */
    protected int feature = 0;

    protected Boolean fractionFlag = false;

    /**
     * Stays WKLASS_ERROR when classify finds no range for flexClass, for example 0, 300 or any
     * negative value other than -1.
     */
    protected PartOfSpeech partOfSpeech = PartOfSpeech.WKLASS_ERROR;

    protected GrammarSign morphSign = GrammarSign.WSIGN_NOSET; // from classes

    /**
     * Set only for nouns; every other part of speech keeps the false written by parse.
     */
    protected Boolean animate = false;

    /**
     * Set only for nouns whose feature is not 4 and whose class falls in one of the gender ranges.
     */
    protected Gender gender = Gender.WGENDER_NOSET;
    /**
     * Set only for prepositions (flex classes 155 to 164).
     */
    protected GrammaticalCase grammaticalCase = GrammaticalCase.WCASE_NOSET;

    /**
     * Leaves lemma null, unlike parse, which sets it to "". Until parse runs, toString prints
     * "null" in the lemma position.
     */
    public MorphInfo() {
    }

    /**
     * Throws the same AnalysisException as parse on a malformed record.
     */
    public MorphInfo(String s) throws AnalysisException {
        parse(s);
    }

    /**
     * Assignments are split across separate if blocks, but the flex-class ranges they test do not
     * overlap, so at most one block matches. Fields that no block sets keep the values parse reset
     * them to, so calling classify without a fresh parse keeps earlier results in fields this pass
     * does not touch.
     */
    public void classify() throws AnalysisException {

        // Only -1 is rejected here; other negative codes match no block and leave partOfSpeech as
        // WKLASS_ERROR.
        if (flexClass == -1) throw new AnalysisException("Analiz: wordFlexClassInt = '" + flexClass);
        // Code 2000 is what setToOther writes. It returns before any other test, so sign, gender
        // and case stay unset.
        if (flexClass == 2000){
            this.partOfSpeech = PartOfSpeech.WKLASS_OTHER;
            return;
        }
      

        // Only features 5 and 6 give a pronoun a number sign; any other feature leaves morphSign
        // as WSIGN_NOSET.
        if ((flexClass >= 238) && (flexClass <= 245)) {
            partOfSpeech = PartOfSpeech.WKLASS_PRONOUN;
            switch (feature) { 
                case 5:
                    morphSign = GrammarSign.WSIGN_NOUN_MULTIPLE_ONLY;
                    break;
                case 6:
                    morphSign = GrammarSign.WSIGN_NOUN_SINGULAR_ONLY;
                    break;
            }
        }
        // Nouns: classes 1 to 102, 145 to 150, 198 to 210, and 220.
        if (((flexClass >= 1) && (flexClass <= 102))
                || (flexClass == 145)
                || (flexClass == 146)
                || (flexClass == 147)
                || (flexClass == 148)
                || (flexClass == 149)
                || (flexClass == 150)
                || (flexClass == 198)
                || (flexClass == 199)
                || (flexClass == 200)
                || (flexClass == 201)
                || (flexClass == 202)
                || (flexClass == 203)
                || (flexClass == 204)
                || (flexClass == 205)
                || (flexClass == 206)
                || (flexClass == 207)
                || (flexClass == 208)
                || (flexClass == 209)
                || (flexClass == 210)
                || (flexClass == 220)) {

            partOfSpeech = PartOfSpeech.WKLASS_NOUN;

            // Feature 4 is the common-gender sign (set below), so gender stays WGENDER_NOSET for
            // it. For other features, class 30 becomes masculine and 45 feminine, while 69 and 148
            // to 150 match no range and stay unset.
            if (feature != 4) {
                if (((flexClass >= 1) && (flexClass <= 43))
                        || ((flexClass >= 198) && (flexClass <= 204))
                        || ((flexClass >= 220) && (flexClass <= 224))) {
                    gender = Gender.WGENDER_MASCULINE;
                }
                if (((flexClass >= 44) && (flexClass <= 68))
                        || ((flexClass >= 205) && (flexClass <= 209))
                        || ((flexClass >= 225) && (flexClass <= 234))) {
                    gender = Gender.WGENDER_FEMILINE;
                }
                if (((flexClass >= 70) && (flexClass <= 102))
                        || (flexClass == 210)
                        || ((flexClass >= 235) && (flexClass <= 240))) {
                    gender = Gender.WGENDER_NEUTER;
                }
                // The single classes 145, 146 and 147 map directly to masculine, feminine and
                // neuter.
                if (flexClass == 145) {
                    gender = Gender.WGENDER_MASCULINE;
                }
                if (flexClass == 146) {
                    gender = Gender.WGENDER_FEMILINE;
                }
                if (flexClass == 147) {
                    gender = Gender.WGENDER_NEUTER;
                }
            }
            // Applies to every noun whatever its feature. Class 30 gives true (21 to 53), 60 gives
            // false, and 205 gives true (198 to 210).
            animate = (((flexClass >= 21) && (flexClass <= 53)) || ((flexClass >= 198) && (flexClass <= 210)));

            // Feature codes not listed here, such as 0, 7 or 9, leave morphSign as WSIGN_NOSET.
            switch (feature) {
                case 1:
                    morphSign = GrammarSign.WSIGN_NOUN_SOBSTV;

                    break;
                case 2:
                    morphSign = GrammarSign.WSIGN_NOUN_MESTOIM;
                    break;

                case 3:
                    morphSign = GrammarSign.WSIGN_NUMIRAL_KOL;
                    break;

                case 4:
                    morphSign = GrammarSign.WSIGN_NOUN_GENDER_COMMON;
                    break;

                case 5:
                    morphSign = GrammarSign.WSIGN_NOUN_MULTIPLE_ONLY;
                    break;

                case 6:
                    morphSign = GrammarSign.WSIGN_NOUN_SINGULAR_ONLY;
                    break;

                case 10:
                    morphSign = GrammarSign.WSIGN_NOUN_OTGLAGOL;
                    break;
            }
        }

        // Full adjectives: feature picks proper, pronominal, ordinal, substantivized or deverbal,
        // and any other code leaves the sign unset.
        if ((flexClass >= 103) && (flexClass <= 115)) { // adjs
            partOfSpeech = PartOfSpeech.WKLASS_ADJECTIVE;

            switch (feature) {
                case 1:
                    morphSign = GrammarSign.WSIGN_ADJECTIVE_SOBSTV;
                    break;
                case 2:
                    morphSign = GrammarSign.WSIGN_ADJECTIVE_MESTOIM;
                    break;
                case 3:
                    morphSign = GrammarSign.WSIGN_NUMIRAL_ORDINAL;
                    break;
                case 4:
                    morphSign = GrammarSign.WSIGN_ADJECTIVE_SUBSTANTIV;
                    break;
                case 10:
                    morphSign = GrammarSign.WSIGN_ADJECTIVE_OTGLAGOL;
                    break;
            }

        } // adjs

        // Class 151 is always the indeclinable adjective; feature is ignored.
        if (flexClass == 151) {
            partOfSpeech = PartOfSpeech.WKLASS_ADJECTIVE;
            morphSign = GrammarSign.WSIGN_ADJECTIVE_NESKLON;
        }

        // For verb classes the sign comes from the class number alone, and feature is ignored: 116
        // to 124 personal, 125 past, 143 modal, 144 infinitive.
        if ((flexClass >= 116) && (flexClass <= 124)) {
            partOfSpeech = PartOfSpeech.WKLASS_VERB;
            morphSign = GrammarSign.WSIGN_VERB_LICHN;
        }
        if (flexClass == 125) {
            partOfSpeech = PartOfSpeech.WKLASS_VERB;
            morphSign = GrammarSign.WSIGN_VERB_PAST;
        }
        if (flexClass == 143) {
            partOfSpeech = PartOfSpeech.WKLASS_VERB;
            morphSign = GrammarSign.WSIGN_VERB_MODAL;
        }
        if (flexClass == 144) {
            partOfSpeech = PartOfSpeech.WKLASS_VERB;
            morphSign = GrammarSign.WSIGN_VERB_INFINITIV;
        }
        // Classes 126 to 130 are numbered between the verb classes but are classed as adjectives.
        // Feature 1, 2 or 10 picks short adjective, short pronominal adjective or short
        // participle.
        if ((flexClass >= 126) && (flexClass <= 130)) {
            partOfSpeech = PartOfSpeech.WKLASS_ADJECTIVE;
            switch (feature) {
                case 1:
                    morphSign = GrammarSign.WSIGN_ADJECTIVE_SHORT;
                    break;
                case 2:
                    morphSign = GrammarSign.WSIGN_ADJECTIVE_MESTOIM_SHORT;
                    break;
                case 10:
                    morphSign = GrammarSign.WSIGN_PARTICIPLE_SHORT;
                    break;
            }

        }
        // Numerals get a part of speech only; morphSign stays unset whatever the feature.
        if (((flexClass >= 131) && (flexClass <= 142))
                || (flexClass == 211)
                || (flexClass == 212)
                || (flexClass == 213)) {
            partOfSpeech = PartOfSpeech.WKLASS_NUMIRAL;
        }

        // Class 152 maps to WKLASS_DIALECT, whose label is "нар.". Features 1, 2, 3 and 10 pick
        // its sign.
        if (flexClass == 152) {

            partOfSpeech = PartOfSpeech.WKLASS_DIALECT;
            switch (feature) {
                case 1:
                    morphSign = GrammarSign.WSIGN_DIALECT_SOBSTV;
                    break;
                case 2:
                    morphSign = GrammarSign.WSIGN_DIALECT_MESTOIM;
                    break;
                case 3:
                    morphSign = GrammarSign.WSIGN_DIALECT_SRAVN_STEPEN_PRILAG;
                    break;
                case 10:
                    morphSign = GrammarSign.WSIGN_DIALECT_DEEPR;
                    break;
            }
        }
        if (flexClass == 154) {
            partOfSpeech = PartOfSpeech.WKLASS_FRACTION;
        }
        // Feature 1 or 2 picks the union subtype; any other feature leaves the sign unset.
        if (flexClass == 153) {
            partOfSpeech = PartOfSpeech.WKLASS_UNION;

            if (feature == 1) {
                morphSign = GrammarSign.WSIGN_UNION_SOCH;
            }
            if (feature == 2) {
                morphSign = GrammarSign.WSIGN_UNION_PODCH;
            }
        }

        // For prepositions the feature is a case number: 1 to 6 are the cases in enum order, and 7
        // is WCASE_INFINITIV. Codes 0 and above 7 leave the case at WCASE_NOSET.
        if ((flexClass >= 155) && (flexClass <= 164)) {
            partOfSpeech = PartOfSpeech.WKLASS_PRETEXT;

            switch (feature) {
                case 0:
                    grammaticalCase = GrammaticalCase.WCASE_NOSET;
                    break;
                case 1:
                    grammaticalCase = GrammaticalCase.WCASE_NOMINATIVE;
                    break;
                case 2:
                    grammaticalCase = GrammaticalCase.WCASE_GENITIVE;
                    break;
                case 3:
                    grammaticalCase = GrammaticalCase.WCASE_DATIVE;
                    break;
                case 4:
                    grammaticalCase = GrammaticalCase.WCASE_ABSOLUTIVE;
                    break;
                case 5:
                    grammaticalCase = GrammaticalCase.WCASE_INSTRUMENTAL;
                    break;
                case 6:
                    grammaticalCase = GrammaticalCase.WCASE_LOCATIVE;
                    break;
                case 7:
                    grammaticalCase = GrammaticalCase.WCASE_INFINITIV;
                    break;
                // Reaching this return changes nothing, because parse already reset
                // grammaticalCase and this is the last step.
                default:
                    return;
            }

        }
    }

    public int getEndingLength() {
        return this.endingLength;
    }

    /**
     * A Boolean wrapper, but parse and the field initialiser always give it a value, so it is
     * never null after construction.
     */
    public Boolean getFractionFlag() {
        return this.fractionFlag;
    }

    public Gender getGender() {
        return this.gender;
    }

    public String getLemma() {
        return this.lemma;
    }

    public Boolean getAnimate() {
        return this.animate;
    }

    public PartOfSpeech getPartOfSpeech() {
        return this.partOfSpeech;
    }

    public int getFlexClass() {
        return this.flexClass;
    }

    public GrammarSign getMorphSign() {
        return this.morphSign;
    }

    public void parse(String infoString) throws AnalysisException {

        flexClass = 0;
        partOfSpeech = PartOfSpeech.WKLASS_ERROR;

        endingLength = 0;
        feature = 0;
        morphSign = GrammarSign.WSIGN_NOSET;
        lemma = "";
        fractionFlag = false;
        animate = false;
        gender = Gender.WGENDER_NOSET;
        grammaticalCase = GrammaticalCase.WCASE_NOSET;

        if (infoString.length() == 0) {
            throw new AnalysisException("Length infoword == 0", "'" + infoString + "'");
        }

        int fieldValue;
        int i;
        // String.split drops trailing empty strings, so "2/30/0/" is read as three fields without
        // error, while an empty field in the middle, as in "2//0", reaches the check below and
        // throws.
        String[] infoWords = infoString.split("/");

        for (i = 0; i < infoWords.length; i++) {

            if (infoWords[i].length() == 0) {
                throw new AnalysisException(
                        "Analiz: null: '" + infoWords[i] + "' in '" + infoString + "'");
            }

            // The fourth field is kept verbatim and never converted to a number, so digits are
            // accepted here too.
            if (i == 3) {
                lemma = infoWords[3];
                continue;
            }

            // A fifth field is allowed only as exactly "*"; any other text throws.
            if (i == 4) {
                if (infoWords[i].equals("*")) {
                    fractionFlag = true;
                    continue;
                } else {
                    throw new AnalysisException(
                            "Analiz: fractionSia error: '" + infoWords[i] + "' in '" + infoString + "'");
                }
            }

            // A non-numeric first, second or third field throws, with the NumberFormatException
            // attached as the cause. A value such as "-1" parses here, and classify then rejects
            // it.
            try {
                fieldValue = Integer.valueOf(infoWords[i]);
            } catch (Exception e) {
                throw new AnalysisException(
                        "Analiz: convertToInt '" + infoWords[i] + "' of " + infoString, e);
            }
            switch (i) {
                case 0:
                    this.endingLength = fieldValue;
                    break;
                case 1:
                    this.flexClass = fieldValue;
                    break;
                case 2:
                    this.feature = fieldValue;
                    break;
                case 3: // lemma
                case 4:
                    break;
                default:
                    throw new AnalysisException("Analiz: count > max: " + infoString);
            }
        }
        // Called last so classify sees all three numeric fields of this record.
        classify();
    }

    /**
     * Parsing the fixed record "0/2000/0" gives WKLASS_OTHER with an empty lemma. That record
     * passes every check, so the logging branch is not expected to run.
     */
    public void setToOther() {
        try {
            this.parse("0/2000/0");
        } catch (AnalysisException ex) {
            Logger.getLogger(MorphInfo.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Starts with the same record text as toString. When htmlIn is true, it adds one HTML line per
     * field with a Russian caption, for example "<br/><b>2</b> - длина окончания".
     */
    public String toHtml(boolean htmlIn) {
        String s = "";
        s = endingLength + "/" + flexClass + "/"
                + feature + "/" + lemma;
        if (fractionFlag) {
            s = s + "/*";
        } else {
            // Without the fraction mark the text ends in "/", for example "2/30/0/x/". That still
            // parses back to the same fields, because split drops the trailing empty string.
            s = s + "/";
        }
        if (htmlIn) {
            s = s + String.format("<br/><b>%d</b> - длина окончания", endingLength);
            s = s + String.format("<br/><b>%d</b> - часть речи", flexClass);
            s = s + String.format("<br/><b>%d</b> - признак", feature);
            s = s + String.format("<br/><b>%s</b> - граматическая информация<br/>", lemma);
        }
        return s;
    }

    /**
     * Builds a comma-separated label list and skips any label that is empty. Every part of speech
     * has a non-empty label, so the text always starts with it. For a noun of class 30 with
     * feature 0, it gives "сущ.", then any sign label, then "муж. род", then "одуш.".
     */
    public String getDescription() {

        String pos = "";

        if (partOfSpeech.getDescription().length() > 0) {
            pos = pos + partOfSpeech.getDescription();
        }
        if (morphSign.getDescription().length() > 0) {
            pos = pos + ", " + morphSign.getDescription();
        }
        if (gender.getDescription().length() > 0) {
            pos = pos + ", " + gender.getDescription();
        }
        if (grammaticalCase.getDescription().length() > 0) {
            pos = pos + ", " + grammaticalCase.getDescription();
        }
        // Animacy is reported only for nouns, because classify computes it only for them.
        if (partOfSpeech == PartOfSpeech.WKLASS_NOUN) { // одушевленность
            if (animate) {
                pos = pos + ", одуш.";
            } else {
                pos = pos + ", не одуш.";
            }
        }
        return pos;

    }

    @Override
    public String toString() {
        String s = endingLength + "/" + flexClass + "/"
                + feature + "/" + lemma;
        if (fractionFlag) {
            s = s + "/*";
        } else {
            s = s + "/";
        }
        return s;
    }
};
