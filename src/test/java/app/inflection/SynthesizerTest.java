/*
 * Checks, against the real app dictionaries, how Analyzer chooses analyses and how Synthesizer
 * builds the forms table for each kind of word. table flattens an AnalysisResult into a string of
 * rows (cases) joined by ";", columns joined by "|" and variant forms in a cell joined by ",", so
 * each table is compared as one string. For example "стол|столы;стола|столов;…" is the nominative
 * row, then the genitive row, with singular and plural columns.
 */
package app.inflection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.analysis.AnalysisRequest;
import app.analysis.Analyzer;
import app.dict.LexiconSet;
import morph.MorphInfo;
import morph.MorphWord;

/**
 * The forms tables of every Synthesizer branch, for words analysed in the app's dictionaries.
 */
@RunWith(RobolectricTestRunner.class)
public class SynthesizerTest {

    /**
     * Loaded anew before each test, so no test depends on another's state.
     */
    private LexiconSet lexicon;

    @Before
    public void load() throws Exception {
        lexicon = new LexiconSet();
        lexicon.load(RuntimeEnvironment.getApplication());
    }

    /**
     * A fresh Analyzer each call, sharing the one loaded LexiconSet.
     */
    private MorphWord analyze(String word, int limit) {
        Analyzer analyzer = new Analyzer();
        analyzer.setDictionary(lexicon);
        return analyzer.analyze(new AnalysisRequest(word, limit));
    }

    /** The table of the word's first analysis: rows by ";", columns by "|", variants by ",". */
    private String table(String word) {
        // A limit of -1 never equals the list size in Analyzer's loop, so all analyses are kept.
        MorphWord morphWord = analyze(word, -1);
        AnalysisResult result = new Synthesizer().synthesize(
                morphWord.getWord(), morphWord.getAnalyses().get(0), lexicon);
        List<String> rows = new ArrayList<>();
        // Rows and columns count from 1, like ResultCell's indexes, and run to the sizes of the
        // header lists.
        for (int r = 1; r <= result.getRowHeaders().size(); r++) {
            List<String> columns = new ArrayList<>();
            for (int c = 1; c <= result.getColumnHeaders().size(); c++) {
                List<String> variants = new ArrayList<>();
                // Every cell is scanned for each position. A position with no cell joins to "",
                // which gives strings like "|ножницы".
                for (ResultCell cell : result.getCells()) {
                    if (cell.getRow() == r && cell.getColumn() == c) variants.add(cell.getText());
                }
                columns.add(String.join(",", variants));
            }
            rows.add(String.join("|", columns));
        }
        return String.join(";", rows);
    }

    private String description(String word, int analysis) {
        return analyze(word, -1).getAnalyses().get(analysis).getDescription();
    }

    @Test
    public void nouns() {
        assertEquals("сущ., муж. род, не одуш.", description("стол", 0));
        assertEquals("стол|столы;стола|столов;столу|столам;стол|столы;столом|столами;столе|столах", table("стол"));
        assertEquals("сущ., муж. род, одуш.", description("кот", 0));
        // For an animate noun the accusative row repeats the genitive: кота|котов.
        assertEquals("кот|коты;кота|котов;коту|котам;кота|котов;котом|котами;коте|котах", table("кот"));
        assertEquals("сущ., ср. род, не одуш.", description("слово", 0));
        assertEquals("слово|слова;слова|слов;слову|словам;слово|слова;словом|словами;слове|словах", table("слово"));
        assertEquals("кошка|кошки;кошки|кошек;кошке|кошкам;кошку|кошек;кошкой|кошками;кошке|кошках", table("кошка"));
    }

    @Test
    public void nounsWithSubstitutionRulesAndSoftSign() {
        // a rule of the stressed-ending dictionary drops the fleeting vowel
        assertEquals("день|дни;дня|дней;дню|дням;день|дни;днём|днями;дне|днях", table("день"));
        // the rule of the other dictionary brings it back for the nominative
        assertEquals(table("отец"), table("отца"));
        assertEquals("отец|отцы;отца|отцов;отцу|отцам;отца|отцов;отцом|отцами;отце|отцах", table("отец"));
        // a soft-sign class: the stem gains "ь"
        assertEquals("воробей|воробьи;воробья|воробьёв;воробью|воробьям;воробья|воробьёв;"
                + "воробьём|воробьями;воробье|воробьях", table("воробей"));
    }

    @Test
    public void singularOnlyAndPluralOnlyNouns() {
        assertEquals("сущ., только ед. число, ср. род, не одуш.", description("молоко", 0));
        // A singular-only noun has one column, so no "|" appears.
        assertEquals("молоко;молока;молоку;молоко;молоком;молоке", table("молоко"));
        // A plural-only noun keeps two columns with the singular column empty.
        assertEquals("|ножницы;|ножниц;|ножницам;|ножницы;|ножницами;|ножницах", table("ножницы"));
    }

    @Test
    public void adjectives() {
        assertEquals("красный|красные;красного|красных;красному|красным;красный|красные;"
                + "красным|красными;красном|красных", table("красный"));
        assertEquals("прил., субстантив.", description("столовая", 0));
        assertEquals("столовый|столовая|столовое|столовые;столового|столовой|столового|столовых;"
                + "столовому|столовой|столовому|столовым;столовый|столовую|столовое|столовые;"
                + "столовым|столовой|столовым|столовыми;столовом|столовой|столовом|столовых",
                table("столовая"));
        // with an empty lemma a substantive adjective still gets all 4 rows of 6 cases
        MorphInfo substantive = analyze("столовая", -1).getAnalyses().get(0);
        // The string keeps the analysis's ending length and class, with 4 as the third field and
        // nothing after it.
        MorphInfo noLemma = new MorphInfo(substantive.getEndingLength() + "/" + substantive.getFlexClass() + "/4");
        // 4 columns × 6 case rows = 24 cells.
        assertEquals(24, new Synthesizer().synthesize("столовая", noLemma, lexicon).getCells().size());
    }

    @Test
    public void verbs() {
        assertEquals("гл., личн. форма", description("читает", 0));
        // Three person rows, with singular and plural columns.
        assertEquals("читаю|читаем;читаешь|читаете;читает|читают", table("читает"));
        assertEquals("могу|можем;можешь|можете;может|могут", table("может"));
        assertEquals("гл., прош. время", description("читал", 0));
        // The singular column varies by row while the plural form repeats.
        assertEquals("читал|читали;читала|читали;читало|читали", table("читал"));
    }

    @Test
    public void numeralsPronounsAndUninflectedWords() {
        // A numeral table with one column of six cases.
        assertEquals("пять;пяти;пяти;пять;пятью;пяти", table("пять"));
        assertEquals("я|мы;меня|нас;мне|нам;меня|нас;мной|нами;мне|нас", table("я"));
        // The two analyses of в come in a fixed order, accusative first.
        assertEquals("предл., вин. падеж", description("в", 0));
        assertEquals("предл., предл. падеж", description("в", 1));
        // An uninflected word gives a one-row, one-column table holding just this text.
        assertEquals("Неизменяемое", table("в"));
        assertEquals("Неизменяемое", table("и"));
    }

    @Test
    public void analyzerFindsByEndingLimitsAndFallsBackToOtherLanguage() {
        // not in the dictionaries: the longest common ending is кошка's
        assertEquals("мошка|мошки;мошки|мошек;мошке|мошкам;мошку|мошек;мошкой|мошками;мошке|мошках", table("мошка"));
        // "мошка" reversed letter by letter gives а-к-ш-о-м, "акшом", the key used for the ending
        // search.
        assertEquals("акшом", analyze("мошка", -1).getReversed());
        assertEquals(2, analyze("в", -1).getAnalyses().size());
        // Analyzer stops adding once the list size equals the limit, so 1 keeps only the first of
        // в's two analyses.
        assertEquals(1, analyze("в", 1).getAnalyses().size());

        MorphWord foreign = analyze("hello", -1);
        // Found in neither dictionary, the word gets a single added "other" analysis.
        assertEquals(1, foreign.getAnalyses().size());
        MorphInfo other = foreign.getAnalyses().get(0);
        assertEquals("другой язык", other.getDescription());
        assertEquals("Неизменяемое", table("hello"));
    }

    @Test
    public void noTableForAnEmptyStemOutsidePronouns() {
        // An ending length of 2 on the two-letter word "ом" leaves an empty stem.
        MorphInfo info = new MorphInfo("2/1/0/11");
        assertNull(new Synthesizer().synthesize("ом", info, lexicon));
    }
}
