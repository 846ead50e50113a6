/*
 * Builds a full inflection table for one word form from its morphological record and the lexicon.
 * The dispatcher strips the ending to get a stem and hands off by part of speech. Each builder
 * collects stem variants: the plain stem plus stems rewritten by matching substitution rules. Each
 * variant carries encoded slot codes, gaps are filled with the plain stem, and every slot becomes
 * a ResultCell made of a stem plus the matching part of the ending pool. Row and column headers
 * and question words are attached last, and all builders write to one log buffer per instance.
 */
package app.inflection;

import app.dict.LexiconSet;

import util.AnimacyChecker;
import util.ArrayUtil;
import util.StringUtils;

import app.util.LogBuffer;
import app.util.StringChunkList;

import dictionary.ListDictionary;
import dictionary.SubstitutionRule;
import dictionary.WordEntry;

import morph.Gender;
import morph.GrammarSign;
import morph.MorphInfo;
import morph.PartOfSpeech;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the log buffer; each call builds and returns a fresh AnalysisResult.
 */
public class Synthesizer {

	public Synthesizer() {
	}
	
	/**
	 * Public mutable headers shared by the noun, adjective, personal-verb and past-tense builders;
	 * the adjective builder joins number and gender labels with a comma for its four-row layout.
	 */
	public static String singularLabel = "Ед. число";
	public static String pluralLabel = "Множ. число";
	public static String masculineLabel = "муж. род";
	public static String feminineLabel = "жен. род";
	public static String neuterLabel = "средн. род";

	// Добавить окончание, если такого нет в списке
	private void addIfAbsent(List<StemVariant> variants, StemVariant target,
			String suffix) {
		// The check spans every variant in the list, not just target, so a code already held by
		// any stem is never given to a second stem.
		if (containsSuffix(variants, suffix) == false) {
			target.getEndings().add(suffix);
		}
	}

	// Проверить, есть ли окончание в одной из основ списка
	private boolean containsSuffix(List<StemVariant> variants, String suffix) {
		// Linear scan over every ending of every variant; returns false for an empty list or for
		// variants that have no endings.
		boolean found = false;
		for (int i = 0; i < variants.size(); i++) {
			for (int j = 0; j < variants.get(i).getEndings().size(); j++) {
				if (variants.get(i).getEndings().get(j).equals(suffix)) {
					found = true;
					break;
				}
			}
			if (found) {
				break;
			}
		}
		return found;
	}

	// Лог во время анализа
	private LogBuffer logger = new LogBuffer();

	/**
	 * Writes to the instance buffer that getLogger exposes, so callers can read the trace after
	 * synthesis.
	 */
	private void log(String text) {
		logger.log(text);
	}

	// Синтез для не изменного
	public AnalysisResult synthesizeUninflected(String word, MorphInfo morph) {

		// Used when there is no ending pool or no builder for the part of speech or verb form; it
		// yields a 1x1 table whose single cell holds a fixed marker rather than the word, with one
		// blank row label and one blank column label so headers still exist.
		log("Синтез для не изм: "+morph.toString());
		
		AnalysisResult result = new AnalysisResult();

		StringChunkList list = new StringChunkList();
		list.add("");
		result.setNumberLabels(list);

		list = new StringChunkList();
		list.add("");
		result.setCaseLabels(list);

		ResultCell cell = new ResultCell(1, 1, "Неизменяемое");
		result.getCells().add(cell);

		return result;

	}

	// Синтез
	public AnalysisResult synthesize(String word, MorphInfo morph, LexiconSet lexicon) {

		// The pool is looked up by flex class id; every builder indexes its parts array by a slot
		// number decoded from the endings.
		WordEntry endingPool;

		// Получаем бассейн окончаний
		endingPool = lexicon.endings.findById(morph.getFlexClass());
		
		log("Окончания: "+endingPool);

		// Отсутствует? Синтез как для не измен.
		if (endingPool == null) {
			// Without a pool there is nothing to inflect against, so the single-cell table is
			// returned.
			return synthesizeUninflected(word, morph);
		}

		// Определяем основу, убирая окончание
		String mainPart = StringUtils.substring(word, 0, word.length()
				- morph.getEndingLength());
		
		// The stem is the word minus getEndingLength() trailing characters, e.g. a 6-letter word
		// with ending length 2 gives a 4-letter stem.
		log("Основа: "+mainPart);

		// An empty stem returns null for everything except pronouns, whose forms can consist of
		// the ending alone; callers must handle a null result.
		if (mainPart.length() == 0) {
			if (morph.getPartOfSpeech().equals(PartOfSpeech.WKLASS_PRONOUN) == false) {
				return null;
			}
		}

		// Определяем часть речи и вызываем подпрограмму для нее
		if (morph.getPartOfSpeech().equals(PartOfSpeech.WKLASS_NOUN)) {
			return synthesizeNoun(word, morph, lexicon, endingPool, mainPart);
		} else if (morph.getPartOfSpeech().equals(PartOfSpeech.WKLASS_ADJECTIVE)) {
			return synthesizeAdjective(word, morph, lexicon, endingPool, mainPart);
		} else if (morph.getPartOfSpeech().equals(PartOfSpeech.WKLASS_PRONOUN)) {
			// Pronouns reuse the noun builder, so they get the same two-number, six-case grid.
			return synthesizeNoun(word, morph, lexicon, endingPool, mainPart);
		} else if (morph.getPartOfSpeech().equals(PartOfSpeech.WKLASS_VERB)) {
			// Only the personal and past verb signs have builders; any other verb sign falls
			// through to the uninflected table at the end.
			if (morph.getMorphSign().equals(GrammarSign.WSIGN_VERB_LICHN)) {
				return synthesizePersonalVerb(word, morph, lexicon, endingPool,
						mainPart);
			} else if (morph.getMorphSign().equals(GrammarSign.WSIGN_VERB_PAST)) {
				return synthesizePastVerb(word, morph, lexicon, endingPool, mainPart);
			}
		} else if (morph.getPartOfSpeech().equals(PartOfSpeech.WKLASS_NUMIRAL)) {
			return synthesizeNumeral(word, morph, lexicon, endingPool, mainPart);
		}

		// Also reached for any part of speech not tested above.
		return synthesizeUninflected(word, morph);

	}

	// Синтез для прилагательного
	public AnalysisResult synthesizeAdjective(String word, MorphInfo morph,
			LexiconSet lexicon, WordEntry endingPool, String mainPart) {

		// Slot codes here are two digits, row 1-4 then column 1-6, and the pool is read as four
		// consecutive blocks of six parts.
		log("Синтез для прилагательного: "+morph.toString());
		
		StringChunkList lemmaParts;
		AnalysisResult result;
		ListDictionary<SubstitutionRule> dictionarySubstitutionList;

		// Парсим лемму, чтобы получить окончания
		lemmaParts = StringChunkList.split(morph.getLemma(), 3);

		// Создаем результат
		result = new AnalysisResult();

		// Получаем словарь
		dictionarySubstitutionList = lexicon.dictionary;

		log("Словарь: dictionaryPodstanovkiRus");
		
		// Вариации основ
		List<StemVariant> mainPartList = new ArrayList<StemVariant>();
		// Variant 0 holds the plain stem and no codes; plain-stem slots are added later as
		// separate single-code variants.
		StemVariant stemVariant = new StemVariant(mainPart);
		mainPartList.add(stemVariant);

		// Пробуем найти в словаре подстановок основу, паттерны поиска
		// определяются числом
		
		log("Поиск в словаре подстановок...");
		// Only rules whose number equals the flex class apply, and each matching rule adds its own
		// variant, so several rewritten stems can coexist.
		for (SubstitutionRule sub : dictionarySubstitutionList.getItems()) {
			if (sub.getNumber() == morph.getFlexClass()) {

				log("...? " +sub.toString());
				
				// StringUtils.substring is used as (start, count): the last getIndex() characters
				// of the stem are compared with the rule lemma and, on a match, replaced by the
				// rule form, e.g. stem "abcd", index 1, lemma "d", form "e" gives "abce".
				if (StringUtils.substring(mainPart, mainPart.length() - sub.getIndex(),
						sub.getIndex()).equals(sub.getLemma())) {

					String mainPartSpec = StringUtils.substring(mainPart, 0,
							mainPart.length() - sub.getIndex())
							+ sub.getForm();

					log("Основа 2: "+mainPartSpec);
					
					stemVariant = new StemVariant(mainPartSpec);
					mainPartList.add(stemVariant);
					// The rule's slot codes decide which cells this rewritten stem fills.
					stemVariant.getEndings().addAll(sub.getSuffixes().copy());
				}
			}
		}

		// Пытаемся добавить окончания не смотря на словарь для полноты
		// заполнения
		for (int i1 = 1; i1 <= 4; i1++) {
			// For each of the 24 codes 11..46, variants from index 1 on are searched; if none
			// holds the code, a plain-stem variant with just that code is added, so every slot
			// gets at least one form.
			for (int i2 = 1; i2 <= 6; i2++) {
				boolean notFound = true;
				for (int j1 = 1; j1 < mainPartList.size(); j1++) {
					for (int j2 = 0; j2 < mainPartList.get(j1).getEndings().size(); j2++) {
						String suffix = mainPartList.get(j1).getEndings().get(j2);
						if (suffix.length() == 2) {
							int row = StringUtils.toInteger(StringUtils.substring(suffix, 0, 1));
							int column = StringUtils.toInteger(StringUtils.substring(suffix, 1,
									1));
							if ((row == i1) && (column == i2)) {
								notFound = false;
								break;
							}
						}
					}
					if (notFound == false) {
						break;
					}
				}
				if (notFound) {
					stemVariant = new StemVariant(mainPart);
					stemVariant.getEndings().add("" + i1 + i2);
					mainPartList.add(stemVariant);
				}
			}
		}

		// Пробегаемся по результатам и добавляем ячейки к результату
		for (int i1 = 0; i1 < mainPartList.size(); i1++) {
			for (int j1 = 0; j1 < mainPartList.get(i1).getEndings().size(); j1++) {
				String suffix = mainPartList.get(i1).getEndings().get(j1);
				// Codes of any other length are ignored by this table.
				if (suffix.length() != 2) {
					// знаем окончания из двух символов
					continue;
				}

				// Получим строку и колонку для таблицы из окончания
				int row = StringUtils.toInteger(StringUtils.substring(suffix, 0, 1));
				// Code "35" decodes as row 3, column 5 by taking single characters.
				int column = StringUtils.toInteger(StringUtils.substring(suffix, 1,
						1));

				// Проверяем на необходимость добавлять данное окончание
				boolean ok = false;
				// The first digit of the first lemma part picks which gender block is shown: lemma
				// row 1 keeps row 1, lemma row 2 keeps row 3, lemma row 3 keeps row 2, and row 4
				// is kept for any lemma row; with no lemma parts only substantive adjectives get
				// cells.
				if (lemmaParts.size() > 0) {
					int lemmaRow = StringUtils.toInteger(StringUtils.substring(lemmaParts.get(0),
							0, 1));
					ok = ((row == lemmaRow) && (row == 1));
					if ((lemmaRow == 2) && (row == 3)) {
						ok = true;
					}
					if ((lemmaRow == 3) && (row == 2)) {
						ok = true;
					}
					if (row == 4) {
						ok = true;
					}
				}
				// Substantive adjectives keep every row because they show the full four-row table.
				if (morph.getMorphSign() == GrammarSign.WSIGN_ADJECTIVE_SUBSTANTIV) {
					ok = true;
				}

				if (ok == false) {
					continue;
				}

				// Index into the pool, e.g. code "32" gives (3-1)*6+(2-1) = 13; an out-of-range
				// index leaves the ending empty instead of failing.
				int ord = (row - 1) * 6 + (column - 1);

				// Получаем окончание из бассейна
				String ending = "";
				if (endingPool != null) {
					if ((ord >= 0) && (ord < endingPool.getParts().length)) {
						ending = endingPool.getParts()[ord];
					}
				}

				// Плюсик заменяем
				if (ending.equals("+")) {
					// A "+" in the pool marks a zero ending.
					ending = "";
				}

				// Собираем кучу
				String res = mainPartList.get(i1).getMainPart() + ending;

				// Добавляем дробь
				if (morph.getFractionFlag()) {
					// With the fraction flag the last two characters of the input word are
					// appended to every form.
					res += StringUtils.substring(word, word.length() - 2, 2);
				}

				// Добавляем ячейку
				if (morph.getMorphSign() == GrammarSign.WSIGN_ADJECTIVE_SUBSTANTIV) {
					// The substantive layout keeps the code row as the table row.
					ResultCell cell = new ResultCell(row, column, res);
					result.getCells().add(cell);
				} else {
					// Otherwise the table collapses to two rows: row 4 becomes the second row and
					// whichever gender row passed the filter becomes the first, e.g. "43" lands at
					// (2,3).
					if (row == 4) {
						ResultCell cell = new ResultCell(2, column, res);
						result.getCells().add(cell);
					} else {
						ResultCell cell = new ResultCell(1, column, res);
						result.getCells().add(cell);
					}
				}
			}
		}

		// Добавляем наименования строк и столбцов для синтеза со
		// существительным
		if (morph.getMorphSign() == GrammarSign.WSIGN_ADJECTIVE_SUBSTANTIV) {

			// Three singular genders then plural, matching code rows 1-4.
			StringChunkList chs = new StringChunkList();
			chs.add(singularLabel + ", " + masculineLabel);
			chs.add(singularLabel + ", " + feminineLabel);
			chs.add(singularLabel + ", " + neuterLabel);
			chs.add(pluralLabel);
			result.setNumberLabels(chs);

			chs = new StringChunkList();
			chs.add("Именит.");
			chs.add("Родител.");
			chs.add("Дательн.");
			chs.add("Винител.");
			chs.add("Творит.");
			chs.add("Предложн.");
			result.setCaseLabels(chs);

		} else {

			// Two rows for the collapsed singular/plural layout.
			StringChunkList chs = new StringChunkList();
			chs.add(singularLabel);
			chs.add(pluralLabel);
			result.setNumberLabels(chs);

			chs = new StringChunkList();
			chs.add("Именит.");
			chs.add("Родител.");
			chs.add("Дательн.");
			chs.add("Винител.");
			chs.add("Творит.");
			chs.add("Предложн.");
			result.setCaseLabels(chs);

		}

		// Задаем тип вопросов
		StringChunkList chs = new StringChunkList();
		// Question words follow the case label order; adjectives always use the inanimate set.
		chs.add("что");
		chs.add("чего");
		chs.add("чему");
		chs.add("что");
		chs.add("чем");
		chs.add("о чем");
		result.setQuestions(chs);

		return result;

	}

	// Синтез для числительных и глаголов
	public AnalysisResult synthesizeNumeral(String word, MorphInfo morph,
			LexiconSet lexicon, WordEntry endingPool, String mainPart) {

		// Endings here are strings of single-digit slot numbers, so one string such as "134"
		// stands for columns 1, 3 and 4, all built on the same stem.
		log("Синтез для глаголов и кол. числ: "+morph.toString());
				
		AnalysisResult result;
		ListDictionary<SubstitutionRule> dictionarySubstitutionList;

		// Парсим лемму
		StringChunkList.split(morph.getLemma(), 3);

		// Получаем словарь
		dictionarySubstitutionList = lexicon.dictionary;

		log("Словарь: dictionaryPodstanovkiRus");
				
		// Вариации основ
		List<StemVariant> mainPartList = new ArrayList<StemVariant>();
		StemVariant stemVariant = new StemVariant(mainPart);
		mainPartList.add(stemVariant);

		// Пробуем найти в словаре подстановок основу, паттерны поиска
		// определяются числом
		log("Поиск в словаре подстановок...");
		
		// Same rule matching as the adjective builder: tail compare, replace with the form, attach
		// the rule's slot codes.
		for (SubstitutionRule sub : dictionarySubstitutionList.getItems()) {
			if (sub.getNumber() == morph.getFlexClass()) {
				
				log("...? " +sub.toString());
				
				if (StringUtils.substring(mainPart, mainPart.length() - sub.getIndex(),
						sub.getIndex()).equals(sub.getLemma())) {

					String mainPartSpec = StringUtils.substring(mainPart, 0,
							mainPart.length() - sub.getIndex())
							+ sub.getForm();
					
					log("Основа 2: "+mainPartSpec);
					

					stemVariant = new StemVariant(mainPartSpec);
					mainPartList.add(stemVariant);
					stemVariant.getEndings().addAll(sub.getSuffixes().copy());
				}
			}
		}

		result = new AnalysisResult();

		// Пытаемся добавить окончания не смотря на словарь для полноты
		// заполнения
		for (int i1 = 1; i1 <= 6; i1++) {
			// For each column 1-6, the digit is sought anywhere in the endings of variants from
			// index 1 on; if it is missing, a plain-stem variant holding just that digit is added.
			boolean notFound = true;
			for (int j1 = 1; j1 < mainPartList.size(); j1++) {
				for (int j2 = 0; j2 < mainPartList.get(j1).getEndings().size(); j2++) {
					String suffix = mainPartList.get(j1).getEndings().get(j2);
					for (int i3 = 0; i3 < suffix.length(); i3++) {
						int column = StringUtils.toInteger(StringUtils.substring(suffix, i3,
								1));
						if (column == i1) {
							notFound = false;
							break;
						}
					}
				}
				if (notFound == false) {
					break;
				}
			}
			if (notFound) {
				stemVariant = new StemVariant(mainPart);
				stemVariant.getEndings().add("" + i1);
				mainPartList.add(stemVariant);
			}
		}

		// Пробегаемся по результатам и добавляем ячейки к результату
		for (int i1 = 0; i1 < mainPartList.size(); i1++) {
			for (int j1 = 0; j1 < mainPartList.get(i1).getEndings().size(); j1++) {
				String suffix = mainPartList.get(i1).getEndings().get(j1);
				for (int i2 = 0; i2 < suffix.length(); i2++) {
					// Each digit d reads pool part d-1, e.g. digit 4 reads part 3.
					int ord = StringUtils.toInteger(StringUtils.substring(suffix, i2, 1)) - 1;

					// Получаем окончание из бассейна
					String ending = "";
					if (endingPool != null) {
						if ((ord >= 0) && (ord < endingPool.getParts().length)) {
							ending = endingPool.getParts()[ord];
						}
					}

					// Плюсик заменяем
					if (ending.equals("+")) {
						ending = "";
					}

					// Собираем кучу
					String res = mainPartList.get(i1).getMainPart() + ending;

					// Добавляем ячейку
					ResultCell cell = new ResultCell(1, ord + 1, res);
					result.getCells().add(cell);
				}
			}
		}

		// Добавляем наименования строк и столбцов

		StringChunkList chs = new StringChunkList();
		// One blank row label for that single row.
		chs.add(" ");
		result.setNumberLabels(chs);

		chs = new StringChunkList();
		chs.add("Именит.");
		chs.add("Родител.");
		chs.add("Дательн.");
		chs.add("Винител.");
		chs.add("Творит.");
		chs.add("Предложн.");
		result.setCaseLabels(chs);

		// Задаем тип вопросов
		chs = new StringChunkList();
		// Quantity questions in case order.
		chs.add("сколько");
		chs.add("скольких");
		chs.add("скольким");
		chs.add("сколько");
		chs.add("сколькими");
		chs.add("о скольких");
		result.setQuestions(chs);

		return result;

	}

	// Синтез для существительных
	public AnalysisResult synthesizeNoun(String word, MorphInfo morph,
			LexiconSet lexicon, WordEntry endingPool, String mainPart) {

		// Codes are two digits, row 1 singular or 2 plural, then column 1-6 for case; the pool is
		// read as six singular parts followed by six plural parts.
		log("Синтез для существительного: "+morph.toString());
				
		StringChunkList lemmaParts;
		AnalysisResult result;
		ListDictionary<SubstitutionRule> dictionarySubstitutionList;

		// Парсим лемму, чтобы получить окончания
		lemmaParts = StringChunkList.split(morph.getLemma(), 2);

		//Проверяет, лежат ли ударения на 1ое окончание
		boolean stressOnFirstEnding = false;
		// Lemma codes 11 or 21 (column 1 in either number row), or a lemma with no parts, select
		// the normalized dictionary and make code-less rules put their slots onto the plain stem.
		for (int i = 0; i < lemmaParts.size(); i++) {
			if ("11".equals(lemmaParts.get(i)) || "21".equals(lemmaParts.get(i)))
				stressOnFirstEnding = true;
		}
		
		if (lemmaParts.size() == 0)
			stressOnFirstEnding = true;	
		
		// Получаем словарь подстановок
		dictionarySubstitutionList = lexicon.dictionary;
		if (stressOnFirstEnding) {
			dictionarySubstitutionList = lexicon.normdictionary;
			
			log("Словарь: dictionaryPodstanovkiNormRus");
			
		} else {
		
			log("Словарь: dictionaryPodstanovkiRus");
		
		}

		// Вариации основ
		List<StemVariant> mainPartList = new ArrayList<StemVariant>();
		StemVariant stemVariant = new StemVariant(mainPart);
		// Unlike the other builders, variant 0 starts with the lemma parts as its codes, so those
		// slots use the plain stem and the gap checks treat them as taken.
		stemVariant.getEndings().addAll(StringChunkList.split(morph.getLemma(), 2));
		mainPartList.add(stemVariant);
		boolean notFound = true;

		
		//На эти числа следует основу дополнять мягким знаком
		Integer[] softSignClasses = {14, 26, 41, 48, 52,54,55, 64, 65, 75, 77, 111, 206, 209};
		
		// Пробуем найти в словаре подстановок основу, паттерны поиска
		// определяются числом.
		log("Поиск в словаре подстановок...");
		
		
		// With a rule index of 0, flex classes in the list above take the stem plus a soft sign
		// without a tail compare; every other rule must match the stem tail or is skipped.
		for (SubstitutionRule sub : dictionarySubstitutionList.getItems()) {
			if (sub.getNumber() == morph.getFlexClass()) {

				log("...? " +sub.toString());
								
				// Спец основа для определенных чисел
				String mainPartSpec= "";
				String info ="";
				if (ArrayUtil.contains(softSignClasses, sub.getNumber()) && sub.getIndex() == 0) {
					
					mainPartSpec= mainPart + "ь";
					info= "Спец. основа 2: "+mainPartSpec;
					

				} else {
				
					if (StringUtils.substring(mainPart, mainPart.length() - sub.getIndex(),
						sub.getIndex()).equals(sub.getLemma())) {

						mainPartSpec = StringUtils.substring(mainPart, 0,
							mainPart.length() - sub.getIndex())
							+ sub.getForm();
						
						info="Основа 2: "+mainPartSpec+" "+sub.toString();
					} else {
						// Лемма не подходит
						continue;
					}
				}
				
				log(info);
				
				// A rule with codes adds a variant and the search goes on; a rule with no codes
				// assigns the remaining slots and ends the search.
				if (sub.getSuffixes().size() != 0) {
				
					// Найден суффикс
					stemVariant = new StemVariant(mainPartSpec);
					mainPartList.add(stemVariant);
					stemVariant.getEndings().addAll(sub.getSuffixes().copy());
				
				}else {
					
					// Не найден суффикс - добавляем все окончания
					stemVariant = new StemVariant();
					mainPartList.add(stemVariant);
					stemVariant.setStem(mainPartSpec);

					// With stress on the first ending, the slots go to plain-stem variant 0 and
					// the new rewritten variant gets no codes; otherwise they go to the rewritten
					// stem.
					StemVariant destVariant = null;
					if (stressOnFirstEnding) {
						destVariant = mainPartList.get(0);
					}else {
						destVariant = stemVariant;
					}
					
					// Gender codes are claimed first: masculine takes 11 and, when inanimate, 14;
					// feminine takes 22 and, when animate, 24; neuter takes 22. A null animacy
					// counts as inanimate through unboxOrFalse.
					if (morph.getGender() == Gender.WGENDER_MASCULINE) {
						if (AnimacyChecker.unboxOrFalse(morph.getAnimate())) {
							addIfAbsent(mainPartList, destVariant, "11");
						}
						if (AnimacyChecker.unboxOrFalse(morph.getAnimate()) == false) {
							addIfAbsent(mainPartList, destVariant, "11");
							addIfAbsent(mainPartList, destVariant, "14");
						}
					}

					if (morph.getGender() == Gender.WGENDER_FEMILINE) {
						if (AnimacyChecker.unboxOrFalse(morph.getAnimate())) {
							addIfAbsent(mainPartList, destVariant, "22");
							addIfAbsent(mainPartList, destVariant, "24");
						}
						if (AnimacyChecker.unboxOrFalse(morph.getAnimate()) == false) {
							addIfAbsent(mainPartList, destVariant, "22");
						}
					}

					if (morph.getGender() == Gender.WGENDER_NEUTER) {
						addIfAbsent(mainPartList, destVariant, "22");
					}

					// Then every code 11..26 still unclaimed by any variant goes to the chosen
					// destination; both branches reach the same variant.
					for (int i1 = 1; i1 <= 2; i1++) {
						for (int i2 = 1; i2 <= 6; i2++) {
							String suffix = "" + i1 + i2;
							if (stressOnFirstEnding) {
								addIfAbsent(mainPartList, destVariant, suffix);
							}else {
								addIfAbsent(mainPartList, stemVariant, suffix);
							}
						}
					}
					
					// Clearing notFound skips the generic fill below, and break means only the
					// first code-less matching rule is used.
					notFound = false;
					break;
					
				}
			}
		}

	 // Each code 11..26 still missing from every variant becomes its own plain-stem variant, e.g.
	 // if the lemma gave "11" and one rule gave "12", ten single-code variants are added.
	 if (notFound==true) {
		// Пытаемся добавить окончания не смотря на словарь для полноты
		// заполнения
		for (int i1 = 1; i1 <= 2; i1++) {
			for (int i2 = 1; i2 <= 6; i2++) {
				if (containsSuffix(mainPartList, "" + i1 + i2) == false) {
					stemVariant = new StemVariant(mainPart);
					stemVariant.getEndings().add("" + i1 + i2);
					mainPartList.add(stemVariant);
				}
			}
		}
	 }
		
		
		result = new AnalysisResult();

		StringChunkList chs = new StringChunkList();
		chs.add(singularLabel);

		// Singular-only nouns get one row label; their row-2 cells are skipped below.
		if (morph.getMorphSign() != GrammarSign.WSIGN_NOUN_SINGULAR_ONLY) {
			chs.add(pluralLabel);
		}

		result.setNumberLabels(chs);

		chs = new StringChunkList();
		chs.add("Именит.");
		chs.add("Родител.");
		chs.add("Дательн.");
		chs.add("Винител.");
		chs.add("Творит.");
		chs.add("Предложн.");
		result.setCaseLabels(chs);

		// Animate nouns get who-questions; others, including null animacy, get what-questions.
		if (AnimacyChecker.unboxOrFalse(morph.getAnimate())) {
			chs = new StringChunkList();
			chs.add("кто");
			chs.add("кого");
			chs.add("кому");
			chs.add("кто");
			chs.add("кем");
			chs.add("о ком");
			result.setQuestions(chs);
		} else {
			chs = new StringChunkList();
			chs.add("что");
			chs.add("чего");
			chs.add("чему");
			chs.add("что");
			chs.add("чем");
			chs.add("о чем");
			result.setQuestions(chs);
		}

		// Пробегаемся по результатам и добавляем ячейки к результату
		for (int i1 = 0; i1 < mainPartList.size(); i1++) {

			for (int j1 = 0; j1 < mainPartList.get(i1).getEndings().size(); j1++) {

				String suffix = mainPartList.get(i1).getEndings().get(j1);
				if (suffix.length() != 2) {
					// знаем окончания из двух символов
					continue;
				}

				// Получим строку и колонку для таблицы из окончания
				int row = StringUtils.toInteger(StringUtils.substring(suffix, 0, 1));
				int column = StringUtils.toInteger(StringUtils.substring(suffix, 1,
						1));

				// Plural-only nouns drop row 1, and singular-only nouns drop row 2.
				if ((row == 1)
						&& (morph.getMorphSign() == GrammarSign.WSIGN_NOUN_MULTIPLE_ONLY)) {
					// для множ. числа
					continue;
				}
				if ((row == 2) 
						&& (morph.getMorphSign() == GrammarSign.WSIGN_NOUN_SINGULAR_ONLY)) {
					// для единств. числа
					continue;
				}

				// Получаем окончание из бассейна
				String ending = "";
				// Index is column-1, plus 6 for plural, e.g. "23" reads part 8; any other row
				// reads from the singular block.
				int ord = column - 1;
				if (row == 2) {
					ord += 6;
				}
				if (endingPool != null) {
					if ((ord >= 0) && (ord < endingPool.getParts().length)) {
						ending = endingPool.getParts()[ord];
					}
				}

				// Плюсик заменяем
				if (ending.equals("+")) {
					ending = "";
				}

				// Собираем кучу
				String res = mainPartList.get(i1).getMainPart() + ending;

				// Добавляем ячейку
				ResultCell cell = new ResultCell(row, column, res);
				// Cells are not de-duplicated: if several variants carry the same code, each adds
				// a cell at that position.
				result.getCells().add(cell);
			}
		}
		return result;
	}

	// Синтез для личных глаголов
	public AnalysisResult synthesizePersonalVerb(String word, MorphInfo morph,
			LexiconSet lexicon, WordEntry endingPool, String mainPart) {

		// Digits 1-6 encode person and number: 1-3 singular persons, 4-6 plural persons, and the
		// pool holds the six forms in that order.
		log("Синтез для глаголов и кол. числ: "+morph.toString());
		
		AnalysisResult result;
		ListDictionary<SubstitutionRule> dictionarySubstitutionList;

		// Парсим лемму
		StringChunkList.split(morph.getLemma(), 3);

		// Получаем словарь
		dictionarySubstitutionList = lexicon.dictionary;

		log("Словарь: dictionaryPodstanovkiRus");
				
		// Вариации основ
		List<StemVariant> mainPartList = new ArrayList<StemVariant>();
		StemVariant stemVariant = new StemVariant(mainPart);
		mainPartList.add(stemVariant);

		// Пробуем найти в словаре подстановок основу, паттерны поиска
		// определяются числом
		
		log("Поиск в словаре подстановок...");
			
		for (SubstitutionRule sub : dictionarySubstitutionList.getItems()) {
			if (sub.getNumber() == morph.getFlexClass()) {

				log("...? " +sub.toString());
									
				if (StringUtils.substring(mainPart, mainPart.length() - sub.getIndex(),
						sub.getIndex()).equals(sub.getLemma())) {

					String mainPartSpec = StringUtils.substring(mainPart, 0,
							mainPart.length() - sub.getIndex())
							+ sub.getForm();

					log("Основа 2: "+mainPartSpec);
							
					stemVariant = new StemVariant(mainPartSpec);
					mainPartList.add(stemVariant);
					stemVariant.getEndings().addAll(sub.getSuffixes().copy());
				}
			}
		}

		result = new AnalysisResult();

		// Пытаемся добавить окончания не смотря на словарь для полноты
		// заполнения
		for (int i1 = 1; i1 <= 6; i1++) {
			// Same per-digit gap fill as the numeral builder, for digits 1-6.
			boolean notFound = true;
			for (int j1 = 1; j1 < mainPartList.size(); j1++) {
				for (int j2 = 0; j2 < mainPartList.get(j1).getEndings().size(); j2++) {
					String suffix = mainPartList.get(j1).getEndings().get(j2);
					for (int i3 = 0; i3 < suffix.length(); i3++) {
						int column = StringUtils.toInteger(StringUtils.substring(suffix, i3,
								1));
						if (column == i1) {
							notFound = false;
							break;
						}
					}
				}
				if (notFound == false) {
					break;
				}
			}
			if (notFound) {
				stemVariant = new StemVariant(mainPart);
				stemVariant.getEndings().add("" + i1);
				mainPartList.add(stemVariant);
			}
		}

		// Пробегаемся по результатам и добавляем ячейки к результату
		for (int i1 = 0; i1 < mainPartList.size(); i1++) {
			for (int j1 = 0; j1 < mainPartList.get(i1).getEndings().size(); j1++) {
				String suffix = mainPartList.get(i1).getEndings().get(j1);
				for (int i2 = 0; i2 < suffix.length(); i2++) {
					int column = StringUtils.toInteger(StringUtils.substring(suffix, i2, 1));
					int row;

					// Получаем окончание из бассейна
					String ending = "";
					if (endingPool != null) {
						// The pool index comes from the digit before it is remapped to a row and
						// column.
						int ord = column - 1;
						if ((ord >= 0) && (ord < endingPool.getParts().length)) {
							ending = endingPool.getParts()[ord];
						}
					}

					// Плюсик заменяем
					if (ending.equals("+")) {
						ending = "";
					}

					// Собираем кучу
					String res = mainPartList.get(i1).getMainPart() + ending;

					// Уточняем индексы
					if (column > 3) {
						// Digits 4-6 map to row 2, columns 1-3, e.g. digit 5 reads part 4 and
						// lands at (2,2).
						row = 2;
						column -= 3;
					} else {
						row = 1;
					}

					// Добавляем ячейку
					ResultCell cell = new ResultCell(row, column, res);
					result.getCells().add(cell);
				}
			}
		}

		// Person headers and pronouns are set only for the personal-verb sign, which synthesize
		// always passes here; other callers get blank labels.
		if (morph.getMorphSign() == GrammarSign.WSIGN_VERB_LICHN) {

			StringChunkList chs = new StringChunkList();
			chs.add(singularLabel);
			chs.add(pluralLabel);
			result.setNumberLabels(chs);

			chs = new StringChunkList();
			chs.add("1 лицо (я - мы)");
			chs.add("2 лицо (ты - вы)");
			chs.add("3 лицо (он - они)");
			result.setCaseLabels(chs);

			chs = new StringChunkList();
			chs.add("я");
			chs.add("ты");
			chs.add("он");
			result.setQuestions(chs);

			chs = new StringChunkList();
			chs.add("мы");
			chs.add("вы");
			chs.add("они");
			// Row 2 pronouns, parallel to the row 1 question words.
			result.setPluralPronouns(chs);
		} else {
			StringChunkList chs = new StringChunkList();
			chs.add("");
			result.setNumberLabels(chs);

			chs = new StringChunkList();
			chs.add("");
			result.setCaseLabels(chs);
		}

		return result;

	}

	// Синтез для прошедшего времени
	public AnalysisResult synthesizePastVerb(String word, MorphInfo morph,
			LexiconSet lexicon, WordEntry endingPool, String mainPart) {
	

		// Digits 1-3 are the singular masculine, feminine and neuter forms, and 4 is the plural
		// form shared by all genders; the gap fill runs on the finished cells rather than on the
		// variants.
		log("Синтез для глаголов прош. времени: "+morph.toString());
			
		AnalysisResult result;
		ListDictionary<SubstitutionRule> dictionarySubstitutionList;

		// Получаем словарь
		dictionarySubstitutionList = lexicon.dictionary;

		log("Словарь: dictionaryPodstanovkiRus");
			
		// Вариации основ
		List<StemVariant> mainPartList = new ArrayList<StemVariant>();
		StemVariant stemVariant = new StemVariant(mainPart);
		mainPartList.add(stemVariant);

		// Пробуем найти в словаре подстановок основу, паттерны поиска
		// определяются числом
		
		log("Поиск в словаре подстановок...");
			
		for (SubstitutionRule sub : dictionarySubstitutionList.getItems()) {
			if (sub.getNumber() == morph.getFlexClass()) {
								
				
				log("...? " +sub.toString());
				
				
				
				if (StringUtils.substring(mainPart, mainPart.length() - sub.getIndex(),
						sub.getIndex()).equals(sub.getLemma())) {

					String mainPartSpec = StringUtils.substring(mainPart, 0,
							mainPart.length() - sub.getIndex())
							+ sub.getForm();

					log("Основа 2: "+mainPartSpec);
								
					stemVariant = new StemVariant(mainPartSpec);
					mainPartList.add(stemVariant);
					stemVariant.getEndings().addAll(sub.getSuffixes().copy());
				}
			}
		}

		result = new AnalysisResult();

		// Добавляем окончания из бассейна
		for (int i1 = 0; i1 < mainPartList.size(); i1++) {
			for (int j1 = 0; j1 < mainPartList.get(i1).getEndings().size(); j1++) {
				String suffix = mainPartList.get(i1).getEndings().get(j1);
				for (int i2 = 0; i2 < suffix.length(); i2++) {
					// Each digit reads pool part digit-1, as in the other digit-coded builders.
					int column = StringUtils.toInteger(StringUtils.substring(suffix, i2, 1));
					int row = 0;

					// Получаем окончание из бассейна
					String ending = "";
					if (endingPool != null) {
						int ord = column - 1;
						if ((ord >= 0) && (ord < endingPool.getParts().length)) {
							ending = endingPool.getParts()[ord];
						}
					}

					// Плюсик заменяем
					if (ending.equals("+")) {
						ending = "";
					}

					// Собираем кучу
					String res = mainPartList.get(i1).getMainPart() + ending;

					// Добавляем дробь
					if (morph.getFractionFlag()) {
						res += StringUtils.substring(word, word.length() - 2, 2);
					}

					// Уточняем индексы ячейки
					if (column == 4) {
						// множественное число
						ResultCell cell = new ResultCell(2, 1, res);
						// Digit 4 writes the same form into all three plural cells; leaving row at
						// 0 skips the single-cell add below.
						result.getCells().add(cell);
						cell = new ResultCell(2, 2, res);
						result.getCells().add(cell);
						cell = new ResultCell(2, 3, res);
						result.getCells().add(cell);
						row = 0;
					} else {
						// единственное число
						row = 1;
					}

					// Digits other than 4 land in row 1 at their own column.
					if (row != 0) {
						// Добавляем ячейку
						ResultCell cell = new ResultCell(row, column, res);
						result.getCells().add(cell);
					}
				}
			}
		}

		// Добавляем то, что осталось, не смотря на словарь для полноты
		// заполнения
		for (int i1 = 1; i1 <= 2; i1++) {
			for (int j1 = 1; j1 <= 3; j1++) {

				// For each of the six pairs, it looks for a cell whose column equals i1 and whose
				// row equals j1; if none exists, ResultCell(i1, j1) is created from the plain
				// stem.
				boolean notExists = true;
				for (ResultCell cell : result.getCells()) {
					if ((cell.getColumn() == i1) && (cell.getRow() == j1)) {
						notExists = false;
						break;
					}
				}

				if (notExists) {
					String ending = "";
					// Index is (i1-1)*3+j1-1, e.g. i1 2 and j1 1 give 3; an index past the pool
					// end is clamped to the last part, so a 3-part pool yields part 2.
					int ord = (i1 - 1) * 3 + j1 - 1;
					if (endingPool != null) {
						if (ord >= endingPool.getParts().length) {
							ord = endingPool.getParts().length - 1;
						}
						ending = endingPool.getParts()[ord];
						if (ending.equals("+")) {
							ending = "";
						}
					}
					String res = mainPart + ending;

					if (morph.getFractionFlag()) {
						// The fraction tail is added here too, so gap-filled cells match cells
						// built from variants.
						res += StringUtils.substring(word, word.length() - 2, 2);
					}

					ResultCell cell = new ResultCell(i1, j1, res);
					result.getCells().add(cell);

				}

			}
		}

		StringChunkList chs = new StringChunkList();
		chs.add(singularLabel);
		chs.add(pluralLabel);
		result.setNumberLabels(chs);

		chs = new StringChunkList();
		// Columns are the three genders, with singular pronouns as questions and "они" for each
		// plural column.
		chs.add(masculineLabel);
		chs.add(feminineLabel);
		chs.add(neuterLabel);
		result.setCaseLabels(chs);

		chs = new StringChunkList();
		chs.add("он");
		chs.add("она");
		chs.add("оно");
		result.setQuestions(chs);

		chs = new StringChunkList();
		chs.add("они");
		chs.add("они");
		chs.add("они");
		result.setPluralPronouns(chs);

		return result;

	}

	/**
	 * Returns the buffer shared by every call on this instance.
	 */
	public LogBuffer getLogger() {
		return logger;
	}

}
