/*
 * Lists the grammatical signs a word's analysis can carry, each paired with the Russian
 * abbreviation shown for it. The constants are grouped by the prefix after WSIGN_ (NOUN, NUMIRAL,
 * ADJECTIVE, PARTICIPLE, VERB, DIALECT, UNION), and WSIGN_NOSET closes the list.
 */
package morph;

/**
 * Grammatical sign of a word, set by MorphInfo.classify from its class and feature; WSIGN_NOSET
 * when there is none.
 */
public enum GrammarSign {

    /**
     * SynthesizerTest expects "сущ., только ед. число, ср. род, не одуш." for молоко. The middle
     * part of that text is WSIGN_NOUN_SINGULAR_ONLY's description.
     */
    WSIGN_NOUN_SOBSTV("собств."),
    /**
     * The same text "местоим." belongs to WSIGN_NOUN_MESTOIM, WSIGN_ADJECTIVE_MESTOIM and
     * WSIGN_DIALECT_MESTOIM, so a description does not identify its constant; compare the
     * constants instead.
     */
    WSIGN_NOUN_MESTOIM("местоим."),
    WSIGN_NOUN_GENDER_COMMON("общий род"),
    WSIGN_NOUN_MULTIPLE_ONLY("только множ. число"),
    WSIGN_NOUN_SINGULAR_ONLY("только ед. число"),
    WSIGN_NOUN_OTGLAGOL("отглаг."),
    WSIGN_NUMIRAL_KOL("колич."),
    WSIGN_NUMIRAL_ORDINAL("порядк."),
    WSIGN_ADJECTIVE_SOBSTV("притяж."),
    WSIGN_ADJECTIVE_MESTOIM("местоим."),
    /**
     * Its text matches the expected description "прил., субстантив." for столовая.
     */
    WSIGN_ADJECTIVE_SUBSTANTIV("субстантив."),
    WSIGN_ADJECTIVE_OTGLAGOL("причастие"),
    WSIGN_ADJECTIVE_NESKLON("несклон."),
    WSIGN_ADJECTIVE_SHORT("кратк. форма"),
    WSIGN_ADJECTIVE_MESTOIM_SHORT("местоим., кратк. форма"),
    WSIGN_PARTICIPLE_SHORT("кратк. причастие"),
    /**
     * Its text matches the expected description "гл., личн. форма" for читает.
     */
    WSIGN_VERB_LICHN("личн. форма"),
    WSIGN_VERB_PAST("прош. время"),
    WSIGN_VERB_MODAL("повелит. наклонение"),
    WSIGN_VERB_INFINITIV("инфинитив"),
    WSIGN_DIALECT_SOBSTV("обстоят."),
    WSIGN_DIALECT_MESTOIM("местоим."),
    WSIGN_DIALECT_SRAVN_STEPEN_PRILAG("сравн. степень"),
    WSIGN_DIALECT_DEEPR("деепричастие"),
    WSIGN_UNION_SOCH("сочинит."),
    WSIGN_UNION_PODCH("подчинит."),
    /**
     * Empty description, so MorphInfo.getDescription adds no sign text.
     */
    WSIGN_NOSET("");

    /**
     * Fixed for each constant when the enum is initialised.
     */
    private final String description;

    GrammarSign(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
