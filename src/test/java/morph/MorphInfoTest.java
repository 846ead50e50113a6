/*
 * Checks how MorphInfo turns a slash-separated info string into fields and an abbreviated Russian
 * grammatical description. The tests read the ending length, inflection class and lemma fields and
 * the part of speech, gender, animacy and grammar signs derived from them. They then compare
 * descriptions for nouns, adjectives, verbs and the closed word classes. Other tests cover the
 * switch to a foreign-language info and the inputs the constructor rejects with AnalysisException.
 */
package morph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import core.AnalysisException;

public class MorphInfoTest {

    @Test
    public void parsesTheFieldsAndClassifiesNouns() {
        MorphInfo info = new MorphInfo("1/44/0/11");
        assertEquals(1, info.getEndingLength());
        assertEquals(44, info.getFlexClass());
        assertEquals("11", info.getLemma());
        assertEquals(PartOfSpeech.WKLASS_NOUN, info.getPartOfSpeech());
        assertEquals(Gender.WGENDER_FEMILINE, info.getGender());
        assertTrue(info.getAnimate());
        // toString ends with a slash after the last field even though no flag field was given.
        assertEquals("1/44/0/11/", info.toString());

        // Class 1 reads as masculine and 70 as neuter, both inanimate, while class 44 above was
        // feminine and animate.
        assertEquals("сущ., муж. род, не одуш.", new MorphInfo("0/1/0/11").getDescription());
        assertEquals("сущ., ср. род, не одуш.", new MorphInfo("1/70/0/11").getDescription());
        // common gender: no gender is given
        assertEquals("сущ., общий род, одуш.", new MorphInfo("1/45/4/11").getDescription());
        assertEquals(GrammarSign.WSIGN_NOUN_MULTIPLE_ONLY, new MorphInfo("1/69/5/21").getMorphSign());
        // A fifth field of "*" sets the fraction flag; the malformed-input test shows that any
        // other fifth field, or a sixth field, throws.
        assertTrue(new MorphInfo("1/45/0/11/*").getFractionFlag());
    }

    @Test
    public void classifiesTheOtherPartsOfSpeech() {
        assertEquals("прил., субстантив.", new MorphInfo("2/103/4/211").getDescription());
        assertEquals("прил., несклон.", new MorphInfo("0/151/0").getDescription());
        assertEquals("гл., личн. форма", new MorphInfo("2/116/0/3").getDescription());
        assertEquals("гл., прош. время", new MorphInfo("0/125/0/1").getDescription());
        assertEquals("гл., инфинитив", new MorphInfo("2/144/0").getDescription());
        assertEquals("числ.", new MorphInfo("1/131/0/14").getDescription());
        assertEquals("личн. местоим.", new MorphInfo("1/238/0/11").getDescription());
        assertEquals("нар.", new MorphInfo("0/152/0").getDescription());
        assertEquals("част.", new MorphInfo("0/154/0").getDescription());
        assertEquals(GrammarSign.WSIGN_UNION_PODCH, new MorphInfo("0/153/2").getMorphSign());
        // For a preposition the third field picks the case, and 3 gives the dative.
        assertEquals("предл., дат. падеж", new MorphInfo("0/155/3").getDescription());
        // a preposition's feature past 7 is no case
        assertEquals("предл.", new MorphInfo("0/155/9").getDescription());
        // Class 300 yields the error description rather than an exception.
        assertEquals("ОШИБКА", new MorphInfo("0/300/0").getDescription());

        MorphInfo other = new MorphInfo("1/44/0/11");
        // setToOther swaps the classification for the foreign-language one and resets the ending
        // length from 1 to 0.
        other.setToOther();
        assertEquals("другой язык", other.getDescription());
        assertEquals(0, other.getEndingLength());
    }

    @Test
    public void rejectsMalformedInfo() {
        // Empty input, an empty or non-numeric class, a flag other than "*", an extra field and a
        // negative class all throw.
        assertThrows(AnalysisException.class, () -> new MorphInfo(""));
        assertThrows(AnalysisException.class, () -> new MorphInfo("1//0"));
        assertThrows(AnalysisException.class, () -> new MorphInfo("1/x/0"));
        assertThrows(AnalysisException.class, () -> new MorphInfo("1/44/0/11/+"));
        assertThrows(AnalysisException.class, () -> new MorphInfo("1/44/0/11/*/5"));
        assertThrows(AnalysisException.class, () -> new MorphInfo("0/-1/0"));
    }
}
