/*
 * Exercises the stream-backed dictionary and the two line parsers it relies on. A helper builds a
 * DiskDictionary for "rus" over an in-memory UTF-8 stream of word-and-info lines, optionally keyed
 * by reversed words. The tests run exact, floor and best-match look-ups against that stream,
 * several of them in a row over the same stream. Further tests fill a lazy DictionaryWord from a
 * two-info string and parse a SubstitutionRule and a WordEntry, checking the fields they produce
 * and the inputs they reject.
 */
package dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import core.AnalysisException;

public class DiskDictionaryTest {

    /**
     * Encoding as UTF-8 keeps the Cyrillic words intact; each line is a word, a space and its
     * slash-separated info.
     */
    private static DiskDictionary dictionary(boolean reversed, String lines) {
        DiskDictionary dictionary = new DiskDictionary("rus");
        dictionary.setReversed(reversed);
        dictionary.setStream(new ByteArrayInputStream(lines.getBytes(StandardCharsets.UTF_8)));
        return dictionary;
    }

    @Test
    public void looksUpWordsInALineStream() throws Exception {
        // The third line has only three info fields, yet "стол", which comes after it, is still
        // found, so that line does not stop the scan.
        DiskDictionary dictionary = dictionary(false,
                "кот 0/21/0/11\nкошка 1/44/0/11\nплохая строка 1/1/0\nстол 0/1/0/11\n");

        assertEquals("стол", dictionary.find("стол").getWord());
        assertEquals("лотс", dictionary.find("стол").getReversed());
        // the stream is rewound after each look-up
        assertEquals("кот", dictionary.findExact("кот").getWord());
        assertNull(dictionary.findExact("собака"));
        assertEquals(44, dictionary.find("кошка").getAnalyses().get(0).getFlexClass());

        // the longest common beginning wins; the scan stops once matches get shorter
        assertEquals("кошка", dictionary.findFloor("кошки").getWord());
        assertEquals("кот", dictionary.findBest("коты").getWord());
        assertNull(dictionary.findBest("дом"));
    }

    @Test
    public void reversedLinesAreKeyedByTheReversedWord() throws Exception {
        // With reversed lines the query "акшом" shares "акшо" with the key "акшок", and getWord
        // gives the word back in normal order.
        DiskDictionary dictionary = dictionary(true, "акшок 1/44/0/11\nлотс 0/1/0/11\n");
        DictionaryWord found = dictionary.findBest("акшом");
        assertEquals("кошка", found.getWord());
        assertEquals("акшок", found.getReversed());
        // A dictionary that was never given a stream finds nothing, returning null rather than
        // throwing.
        assertNull(new DiskDictionary("rus").findExact("кошка"));

        // a lazy word parses its infos when they are first asked for
        DictionaryWord lazy = new DictionaryWord("кот 0/21/0/11", false);
        lazy.lazy = true;
        lazy.getAnalyses().clear();
        // Infos separated by "|" become separate analyses, so the second one, with class 45, sits
        // at index 1.
        lazy.initialize("кошка", "1/44/0/11|1/45/0/11", false);
        assertEquals(45, lazy.getAnalyses().get(1).getFlexClass());
    }

    @Test
    public void parsesRulesAndEndings() {
        SubstitutionRule rule = new SubstitutionRule();
        // The leading zeros of "015" still parse to 15, the last field is split into the
        // two-character suffixes "12" and "13", and toString rebuilds the original text.
        rule.parse("015/ен/2/н/1213");
        assertEquals(15, (int) rule.getNumber());
        assertEquals("ен", rule.getLemma());
        assertEquals(2, (int) rule.getIndex());
        assertEquals(Arrays.asList("12", "13"), rule.getSuffixes());
        assertEquals("015/ен/2/н/1213", rule.toString());
        // Three fields are too few, and a non-numeric number field is rejected even when four
        // fields are present.
        assertThrows(AnalysisException.class, () -> new SubstitutionRule().parse("015/ен/2"));
        assertThrows(AnalysisException.class, () -> new SubstitutionRule().parse("x/ен/2/н"));

        WordEntry entry = new WordEntry();
        // The number before the first slash becomes getNumber, and every later field, "+"
        // included, is kept as a part; a lone number with no parts throws.
        entry.parse("125/+/а/о/и");
        assertEquals(125, (int) entry.getNumber());
        assertEquals("+,а,о,и", String.join(",", entry.getParts()));
        assertThrows(AnalysisException.class, () -> new WordEntry().parse("125"));
    }
}
