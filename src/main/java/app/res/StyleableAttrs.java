/*
 * Static tables of attribute ids, one table per group of attributes read together, with named
 * constants giving a single attribute's position in its table. Each index constant equals the
 * position of its value, so a lookup is table[constant]. Every table is in ascending numeric
 * order. Inserting or removing an id shifts every later position, and the constants after it must
 * move with it.
 */
package app.res;

// Attribute id arrays, each followed by the positions of single attributes within it.
public final class StyleableAttrs {
  /**
   * Six ids at positions 0 to 5. The same six values reappear in switchAttrs and
   * switchCompatAttrs, but at positions 0, 1, 2, 5, 6 and 7 there, so checkableIndex constants do
   * not fit those tables.
   */
  public static final int[] checkableAttrs = new int[] {16843247, 16843248, 16843249, 2130903356, 2130903926, 2130903927};
  public static final int checkableIndex0 = 0;
  public static final int checkableIndex1 = 1;
  public static final int checkableIndex2 = 2;
  public static final int checkableIndex3 = 3;
  public static final int checkableIndex4 = 4;
  public static final int checkableIndex5 = 5;

  /**
   * Twelve ids at positions 0 to 11, written across two source lines; a constant exists for every
   * position.
   */
  public static final int[] dialogAttrs = new int[] {16843250, 16843251, 16843252, 16843253, 16843254, 16843255, 2130903349, 2130903350, 2130903351,
      2130903355, 2130903746, 2130903801};
  public static final int dialogIndex0 = 0;
  public static final int dialogIndex1 = 1;
  public static final int dialogIndex2 = 2;
  public static final int dialogIndex3 = 3;
  public static final int dialogIndex4 = 4;
  public static final int dialogIndex5 = 5;
  public static final int dialogIndex6 = 6;
  public static final int dialogIndex7 = 7;
  public static final int dialogIndex8 = 8;
  public static final int dialogIndex9 = 9;
  public static final int dialogIndex10 = 10;
  public static final int dialogIndex11 = 11;

  /**
   * One id, the same value that closes entriesAttrs, where it sits at position 4 rather than 0.
   */
  public static final int[] editTextAttrs = new int[] {2130904079};
  public static final int editTextIndex0 = 0;

  /**
   * Five ids. The first four are exactly multiEntriesAttrs, so positions 0 to 3 line up between
   * the two tables, and the fifth is the editTextAttrs id.
   */
  public static final int[] entriesAttrs = new int[] {16842930, 16843256, 2130903401, 2130903402, 2130904079};
  public static final int entriesIndex0 = 0;
  public static final int entriesIndex1 = 1;
  public static final int entriesIndex2 = 2;
  public static final int entriesIndex3 = 3;
  public static final int entriesIndex4 = 4;

  /**
   * Four ids equal to the first four of entriesAttrs, so multiEntriesIndex0 to 3 and entriesIndex0
   * to 3 are interchangeable.
   */
  public static final int[] multiEntriesAttrs = new int[] {16842930, 16843256, 2130903401, 2130903402};
  public static final int multiEntriesIndex0 = 0;
  public static final int multiEntriesIndex1 = 1;
  public static final int multiEntriesIndex2 = 2;
  public static final int multiEntriesIndex3 = 3;

  /**
   * Thirty-six ids spread over five source lines at positions 0 to 35, each with a constant; the
   * value at position 3 also opens seekBarAttrs.
   */
  public static final int[] preferenceAttrs = new int[] {16842754, 16842765, 16842766, 16842994, 16843233, 16843238, 16843240, 16843241, 16843242,
      16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129, 2130903088, 2130903090,
      2130903342, 2130903345, 2130903388, 2130903390, 2130903471, 2130903497, 2130903502, 2130903526,
      2130903551, 2130903560, 2130903759, 2130903786, 2130903853, 2130903864, 2130903877, 2130903925,
      2130904032, 2130904096};
  public static final int preferenceIndex0 = 0;
  public static final int preferenceIndex1 = 1;
  public static final int preferenceIndex2 = 2;
  public static final int preferenceIndex3 = 3;
  public static final int preferenceIndex4 = 4;
  public static final int preferenceIndex5 = 5;
  public static final int preferenceIndex6 = 6;
  public static final int preferenceIndex7 = 7;
  public static final int preferenceIndex8 = 8;
  public static final int preferenceIndex9 = 9;
  public static final int preferenceIndex10 = 10;
  public static final int preferenceIndex11 = 11;
  public static final int preferenceIndex12 = 12;
  public static final int preferenceIndex13 = 13;
  public static final int preferenceIndex14 = 14;
  public static final int preferenceIndex15 = 15;
  public static final int preferenceIndex16 = 16;
  public static final int preferenceIndex17 = 17;
  public static final int preferenceIndex18 = 18;
  public static final int preferenceIndex19 = 19;
  public static final int preferenceIndex20 = 20;
  public static final int preferenceIndex21 = 21;
  public static final int preferenceIndex22 = 22;
  public static final int preferenceIndex23 = 23;
  public static final int preferenceIndex24 = 24;
  public static final int preferenceIndex25 = 25;
  public static final int preferenceIndex26 = 26;
  public static final int preferenceIndex27 = 27;
  public static final int preferenceIndex28 = 28;
  public static final int preferenceIndex29 = 29;
  public static final int preferenceIndex30 = 30;
  public static final int preferenceIndex31 = 31;
  public static final int preferenceIndex32 = 32;
  public static final int preferenceIndex33 = 33;
  public static final int preferenceIndex34 = 34;
  public static final int preferenceIndex35 = 35;

  /**
   * Three ids, but only positions 1 and 2 have constants; position 0 has no named index.
   */
  public static final int[] groupAttrs = new int[] {16843239, 2130903522, 2130903760};
  public static final int groupIndex1 = 1;
  public static final int groupIndex2 = 2;

  /**
   * Four ids with constants only for positions 2 and 3.
   */
  public static final int[] imageAttrs = new int[] {16843039, 16843040, 2130903687, 2130903691};
  public static final int imageIndex2 = 2;
  public static final int imageIndex3 = 3;

  /**
   * Seven ids with constants for positions 1 to 6; position 0 holds the same value as
   * preferenceAttrs at preferenceIndex3.
   */
  public static final int[] seekBarAttrs = new int[] {16842994, 16843062, 2130903083, 2130903697, 2130903850, 2130903871, 2130904075};
  public static final int seekBarIndex1 = 1;
  public static final int seekBarIndex2 = 2;
  public static final int seekBarIndex3 = 3;
  public static final int seekBarIndex4 = 4;
  public static final int seekBarIndex5 = 5;
  public static final int seekBarIndex6 = 6;

  /**
   * Ten ids at positions 0 to 9. They include all six checkableAttrs values plus four others at
   * positions 3, 4, 8 and 9.
   */
  public static final int[] switchAttrs = new int[] {16843247, 16843248, 16843249, 16843627, 16843628, 2130903356, 2130903926, 2130903927, 2130903934,
      2130903935};
  public static final int switchIndex0 = 0;
  public static final int switchIndex1 = 1;
  public static final int switchIndex2 = 2;
  public static final int switchIndex3 = 3;
  public static final int switchIndex4 = 4;
  public static final int switchIndex5 = 5;
  public static final int switchIndex6 = 6;
  public static final int switchIndex7 = 7;
  public static final int switchIndex8 = 8;
  public static final int switchIndex9 = 9;

  /**
   * The same ten values in the same order as switchAttrs, so switchCompatIndexN and switchIndexN
   * pick equal ids.
   */
  public static final int[] switchCompatAttrs = new int[] {16843247, 16843248, 16843249, 16843627, 16843628, 2130903356, 2130903926, 2130903927, 2130903934,
      2130903935};
  public static final int switchCompatIndex0 = 0;
  public static final int switchCompatIndex1 = 1;
  public static final int switchCompatIndex2 = 2;
  public static final int switchCompatIndex3 = 3;
  public static final int switchCompatIndex4 = 4;
  public static final int switchCompatIndex5 = 5;
  public static final int switchCompatIndex6 = 6;
  public static final int switchCompatIndex7 = 7;
  public static final int switchCompatIndex8 = 8;
  public static final int switchCompatIndex9 = 9;
}
