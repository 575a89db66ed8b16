/*
 * Builds a fixed catalogue of 35 picture puzzles and hands one out per game level. The constructor
 * allocates the array and then calls initPuzzleSets. That method fills every slot with a PuzzleSet
 * that pairs one full-picture drawable id with an array of 16 piece drawable ids. getPuzzleSet
 * turns a 1-based level into an array index, so level n reads slot n-1, and a level above the
 * array length gets a randomly chosen set instead. PuzzleSet is a non-static inner class, so each
 * instance keeps a reference to the manager that created it and can only be constructed through a
 * manager instance.
 */
package com.valroren.games.cupid_puzzle_free.classes;

import com.valroren.games.cupid_puzzle_free.R;

import java.util.Random;

/**
 * Once the constructor returns, slots 0 to 34 all hold a set, so lookups by index need no lazy
 * loading or null handling for levels 1 to 35.
 */
public class PuzzleSetManager {
  //creates the puzzlesets to be used. Here we have 35 different puzzles
  PuzzleSet[] PuzzleSets;
  /**
   * The array must be allocated before initPuzzleSets runs, because that method writes into it by
   * index and would fail on a null field otherwise.
   */
  public PuzzleSetManager(){
    // The length 35 has to equal the number of slots written in initPuzzleSets. A shorter array
    // makes the later assignments throw ArrayIndexOutOfBoundsException, and a longer one leaves
    // null slots that getPuzzleSet can return. The length also sets the highest level that maps to
    // a fixed picture.
    PuzzleSets = new PuzzleSet[35];
    initPuzzleSets();
  }
  //initializes the puzzle sets. A puzzle set maps to a large picture image and its puzzle pieces. 
  public void initPuzzleSets(){
    // The slot index is the level minus one, so this slot serves level 1 with picture i1 and
    // pieces i1p1 to i1p16. Each set lists its piece ids in ascending piece number, and callers
    // get that array as is from getPuzzlePieces. Because the method is public, calling it again
    // replaces every slot with new PuzzleSet objects, while sets already handed out keep their old
    // arrays.
    PuzzleSets[0] = new PuzzleSet(
            R.drawable.i1,
            new int[]{R.drawable.i1p1, R.drawable.i1p2, R.drawable.i1p3, R.drawable.i1p4,
                      R.drawable.i1p5, R.drawable.i1p6, R.drawable.i1p7, R.drawable.i1p8,
                      R.drawable.i1p9, R.drawable.i1p10, R.drawable.i1p11, R.drawable.i1p12,
                      R.drawable.i1p13, R.drawable.i1p14, R.drawable.i1p15, R.drawable.i1p16}
    );
    // This slot serves level 2, and every following slot repeats the same pattern with the picture
    // number one higher than the index.
    PuzzleSets[1] = new PuzzleSet(
            R.drawable.i2,
            new int[]{R.drawable.i2p1, R.drawable.i2p2, R.drawable.i2p3, R.drawable.i2p4,
                    R.drawable.i2p5, R.drawable.i2p6, R.drawable.i2p7, R.drawable.i2p8,
                    R.drawable.i2p9, R.drawable.i2p10, R.drawable.i2p11, R.drawable.i2p12,
                    R.drawable.i2p13, R.drawable.i2p14, R.drawable.i2p15, R.drawable.i2p16}
    );
    PuzzleSets[2] = new PuzzleSet(
            R.drawable.i3,
            new int[]{R.drawable.i3p1, R.drawable.i3p2, R.drawable.i3p3, R.drawable.i3p4,
                    R.drawable.i3p5, R.drawable.i3p6, R.drawable.i3p7, R.drawable.i3p8,
                    R.drawable.i3p9, R.drawable.i3p10, R.drawable.i3p11, R.drawable.i3p12,
                    R.drawable.i3p13, R.drawable.i3p14, R.drawable.i3p15, R.drawable.i3p16}
    );
    PuzzleSets[3] = new PuzzleSet(
            R.drawable.i4,
            new int[]{R.drawable.i4p1, R.drawable.i4p2, R.drawable.i4p3, R.drawable.i4p4,
                    R.drawable.i4p5, R.drawable.i4p6, R.drawable.i4p7, R.drawable.i4p8,
                    R.drawable.i4p9, R.drawable.i4p10, R.drawable.i4p11, R.drawable.i4p12,
                    R.drawable.i4p13, R.drawable.i4p14, R.drawable.i4p15, R.drawable.i4p16}
    );
    PuzzleSets[4] = new PuzzleSet(
            R.drawable.i5,
            new int[]{R.drawable.i5p1, R.drawable.i5p2, R.drawable.i5p3, R.drawable.i5p4,
                    R.drawable.i5p5, R.drawable.i5p6, R.drawable.i5p7, R.drawable.i5p8,
                    R.drawable.i5p9, R.drawable.i5p10, R.drawable.i5p11, R.drawable.i5p12,
                    R.drawable.i5p13, R.drawable.i5p14, R.drawable.i5p15, R.drawable.i5p16}
    );
    PuzzleSets[5] = new PuzzleSet(
            R.drawable.i6,
            new int[]{R.drawable.i6p1, R.drawable.i6p2, R.drawable.i6p3, R.drawable.i6p4,
                    R.drawable.i6p5, R.drawable.i6p6, R.drawable.i6p7, R.drawable.i6p8,
                    R.drawable.i6p9, R.drawable.i6p10, R.drawable.i6p11, R.drawable.i6p12,
                    R.drawable.i6p13, R.drawable.i6p14, R.drawable.i6p15, R.drawable.i6p16}
    );
    PuzzleSets[6] = new PuzzleSet(
            R.drawable.i7,
            new int[]{R.drawable.i7p1, R.drawable.i7p2, R.drawable.i7p3, R.drawable.i7p4,
                    R.drawable.i7p5, R.drawable.i7p6, R.drawable.i7p7, R.drawable.i7p8,
                    R.drawable.i7p9, R.drawable.i7p10, R.drawable.i7p11, R.drawable.i7p12,
                    R.drawable.i7p13, R.drawable.i7p14, R.drawable.i7p15, R.drawable.i7p16}
    );
    PuzzleSets[7] = new PuzzleSet(
            R.drawable.i8,
            new int[]{R.drawable.i8p1, R.drawable.i8p2, R.drawable.i8p3, R.drawable.i8p4,
                    R.drawable.i8p5, R.drawable.i8p6, R.drawable.i8p7, R.drawable.i8p8,
                    R.drawable.i8p9, R.drawable.i8p10, R.drawable.i8p11, R.drawable.i8p12,
                    R.drawable.i8p13, R.drawable.i8p14, R.drawable.i8p15, R.drawable.i8p16}
    );
    PuzzleSets[8] = new PuzzleSet(
            R.drawable.i9,
            new int[]{R.drawable.i9p1, R.drawable.i9p2, R.drawable.i9p3, R.drawable.i9p4,
                    R.drawable.i9p5, R.drawable.i9p6, R.drawable.i9p7, R.drawable.i9p8,
                    R.drawable.i9p9, R.drawable.i9p10, R.drawable.i9p11, R.drawable.i9p12,
                    R.drawable.i9p13, R.drawable.i9p14, R.drawable.i9p15, R.drawable.i9p16}
    );
    // Index 9 holds picture i10, so from here on the drawable numbers have two digits, but the
    // offset of one between index and picture number still holds.
    PuzzleSets[9] = new PuzzleSet(
            R.drawable.i10,
            new int[]{R.drawable.i10p1, R.drawable.i10p2, R.drawable.i10p3, R.drawable.i10p4,
                    R.drawable.i10p5, R.drawable.i10p6, R.drawable.i10p7, R.drawable.i10p8,
                    R.drawable.i10p9, R.drawable.i10p10, R.drawable.i10p11, R.drawable.i10p12,
                    R.drawable.i10p13, R.drawable.i10p14, R.drawable.i10p15, R.drawable.i10p16}
    );
    PuzzleSets[10] = new PuzzleSet(
            R.drawable.i11,
            new int[]{R.drawable.i11p1, R.drawable.i11p2, R.drawable.i11p3, R.drawable.i11p4,
                    R.drawable.i11p5, R.drawable.i11p6, R.drawable.i11p7, R.drawable.i11p8,
                    R.drawable.i11p9, R.drawable.i11p10, R.drawable.i11p11, R.drawable.i11p12,
                    R.drawable.i11p13, R.drawable.i11p14, R.drawable.i11p15, R.drawable.i11p16}
    );
    PuzzleSets[11] = new PuzzleSet(
            R.drawable.i12,
            new int[]{R.drawable.i12p1, R.drawable.i12p2, R.drawable.i12p3, R.drawable.i12p4,
                    R.drawable.i12p5, R.drawable.i12p6, R.drawable.i12p7, R.drawable.i12p8,
                    R.drawable.i12p9, R.drawable.i12p10, R.drawable.i12p11, R.drawable.i12p12,
                    R.drawable.i12p13, R.drawable.i12p14, R.drawable.i12p15, R.drawable.i12p16}
    );
    PuzzleSets[12] = new PuzzleSet(
            R.drawable.i13,
            new int[]{R.drawable.i13p1, R.drawable.i13p2, R.drawable.i13p3, R.drawable.i13p4,
                    R.drawable.i13p5, R.drawable.i13p6, R.drawable.i13p7, R.drawable.i13p8,
                    R.drawable.i13p9, R.drawable.i13p10, R.drawable.i13p11, R.drawable.i13p12,
                    R.drawable.i13p13, R.drawable.i13p14, R.drawable.i13p15, R.drawable.i13p16}
    );
    PuzzleSets[13] = new PuzzleSet(
            R.drawable.i14,
            new int[]{R.drawable.i14p1, R.drawable.i14p2, R.drawable.i14p3, R.drawable.i14p4,
                    R.drawable.i14p5, R.drawable.i14p6, R.drawable.i14p7, R.drawable.i14p8,
                    R.drawable.i14p9, R.drawable.i14p10, R.drawable.i14p11, R.drawable.i14p12,
                    R.drawable.i14p13, R.drawable.i14p14, R.drawable.i14p15, R.drawable.i14p16}
    );
    PuzzleSets[14] = new PuzzleSet(
            R.drawable.i15,
            new int[]{R.drawable.i15p1, R.drawable.i15p2, R.drawable.i15p3, R.drawable.i15p4,
                    R.drawable.i15p5, R.drawable.i15p6, R.drawable.i15p7, R.drawable.i15p8,
                    R.drawable.i15p9, R.drawable.i15p10, R.drawable.i15p11, R.drawable.i15p12,
                    R.drawable.i15p13, R.drawable.i15p14, R.drawable.i15p15, R.drawable.i15p16}
    );
    // Each set gets its own newly built array literal, so no two sets share a piece array, and
    // writing into one set's pieces leaves the others untouched.
    PuzzleSets[15] = new PuzzleSet(
            R.drawable.i16,
            new int[]{R.drawable.i16p1, R.drawable.i16p2, R.drawable.i16p3, R.drawable.i16p4,
                    R.drawable.i16p5, R.drawable.i16p6, R.drawable.i16p7, R.drawable.i16p8,
                    R.drawable.i16p9, R.drawable.i16p10, R.drawable.i16p11, R.drawable.i16p12,
                    R.drawable.i16p13, R.drawable.i16p14, R.drawable.i16p15, R.drawable.i16p16}
    );
    PuzzleSets[16] = new PuzzleSet(
            R.drawable.i17,
            new int[]{R.drawable.i17p1, R.drawable.i17p2, R.drawable.i17p3, R.drawable.i17p4,
                    R.drawable.i17p5, R.drawable.i17p6, R.drawable.i17p7, R.drawable.i17p8,
                    R.drawable.i17p9, R.drawable.i17p10, R.drawable.i17p11, R.drawable.i17p12,
                    R.drawable.i17p13, R.drawable.i17p14, R.drawable.i17p15, R.drawable.i17p16}
    );
    PuzzleSets[17] = new PuzzleSet(
            R.drawable.i18,
            new int[]{R.drawable.i18p1, R.drawable.i18p2, R.drawable.i18p3, R.drawable.i18p4,
                    R.drawable.i18p5, R.drawable.i18p6, R.drawable.i18p7, R.drawable.i18p8,
                    R.drawable.i18p9, R.drawable.i18p10, R.drawable.i18p11, R.drawable.i18p12,
                    R.drawable.i18p13, R.drawable.i18p14, R.drawable.i18p15, R.drawable.i18p16}
    );
    PuzzleSets[18] = new PuzzleSet(
            R.drawable.i19,
            new int[]{R.drawable.i19p1, R.drawable.i19p2, R.drawable.i19p3, R.drawable.i19p4,
                    R.drawable.i19p5, R.drawable.i19p6, R.drawable.i19p7, R.drawable.i19p8,
                    R.drawable.i19p9, R.drawable.i19p10, R.drawable.i19p11, R.drawable.i19p12,
                    R.drawable.i19p13, R.drawable.i19p14, R.drawable.i19p15, R.drawable.i19p16}
    );
    PuzzleSets[19] = new PuzzleSet(
            R.drawable.i20,
            new int[]{R.drawable.i20p1, R.drawable.i20p2, R.drawable.i20p3, R.drawable.i20p4,
                    R.drawable.i20p5, R.drawable.i20p6, R.drawable.i20p7, R.drawable.i20p8,
                    R.drawable.i20p9, R.drawable.i20p10, R.drawable.i20p11, R.drawable.i20p12,
                    R.drawable.i20p13, R.drawable.i20p14, R.drawable.i20p15, R.drawable.i20p16}
    );
    PuzzleSets[20] = new PuzzleSet(
            R.drawable.i21,
            new int[]{R.drawable.i21p1, R.drawable.i21p2, R.drawable.i21p3, R.drawable.i21p4,
                    R.drawable.i21p5, R.drawable.i21p6, R.drawable.i21p7, R.drawable.i21p8,
                    R.drawable.i21p9, R.drawable.i21p10, R.drawable.i21p11, R.drawable.i21p12,
                    R.drawable.i21p13, R.drawable.i21p14, R.drawable.i21p15, R.drawable.i21p16}
    );
    PuzzleSets[21] = new PuzzleSet(
            R.drawable.i22,
            new int[]{R.drawable.i22p1, R.drawable.i22p2, R.drawable.i22p3, R.drawable.i22p4,
                    R.drawable.i22p5, R.drawable.i22p6, R.drawable.i22p7, R.drawable.i22p8,
                    R.drawable.i22p9, R.drawable.i22p10, R.drawable.i22p11, R.drawable.i22p12,
                    R.drawable.i22p13, R.drawable.i22p14, R.drawable.i22p15, R.drawable.i22p16}
    );
    PuzzleSets[22] = new PuzzleSet(
            R.drawable.i23,
            new int[]{R.drawable.i23p1, R.drawable.i23p2, R.drawable.i23p3, R.drawable.i23p4,
                    R.drawable.i23p5, R.drawable.i23p6, R.drawable.i23p7, R.drawable.i23p8,
                    R.drawable.i23p9, R.drawable.i23p10, R.drawable.i23p11, R.drawable.i23p12,
                    R.drawable.i23p13, R.drawable.i23p14, R.drawable.i23p15, R.drawable.i23p16}
    );
    PuzzleSets[23] = new PuzzleSet(
            R.drawable.i24,
            new int[]{R.drawable.i24p1, R.drawable.i24p2, R.drawable.i24p3, R.drawable.i24p4,
                    R.drawable.i24p5, R.drawable.i24p6, R.drawable.i24p7, R.drawable.i24p8,
                    R.drawable.i24p9, R.drawable.i24p10, R.drawable.i24p11, R.drawable.i24p12,
                    R.drawable.i24p13, R.drawable.i24p14, R.drawable.i24p15, R.drawable.i24p16}
    );
    // Index 24 serves level 25 with picture i25. Keeping each index, picture number and piece
    // prefix in step matters, because a mismatch pairs a picture with another picture's pieces
    // without any error.
    PuzzleSets[24] = new PuzzleSet(
            R.drawable.i25,
            new int[]{R.drawable.i25p1, R.drawable.i25p2, R.drawable.i25p3, R.drawable.i25p4,
                    R.drawable.i25p5, R.drawable.i25p6, R.drawable.i25p7, R.drawable.i25p8,
                    R.drawable.i25p9, R.drawable.i25p10, R.drawable.i25p11, R.drawable.i25p12,
                    R.drawable.i25p13, R.drawable.i25p14, R.drawable.i25p15, R.drawable.i25p16}
    );
    PuzzleSets[25] = new PuzzleSet(
            R.drawable.i26,
            new int[]{R.drawable.i26p1, R.drawable.i26p2, R.drawable.i26p3, R.drawable.i26p4,
                    R.drawable.i26p5, R.drawable.i26p6, R.drawable.i26p7, R.drawable.i26p8,
                    R.drawable.i26p9, R.drawable.i26p10, R.drawable.i26p11, R.drawable.i26p12,
                    R.drawable.i26p13, R.drawable.i26p14, R.drawable.i26p15, R.drawable.i26p16}
    );
    PuzzleSets[26] = new PuzzleSet(
            R.drawable.i27,
            new int[]{R.drawable.i27p1, R.drawable.i27p2, R.drawable.i27p3, R.drawable.i27p4,
                    R.drawable.i27p5, R.drawable.i27p6, R.drawable.i27p7, R.drawable.i27p8,
                    R.drawable.i27p9, R.drawable.i27p10, R.drawable.i27p11, R.drawable.i27p12,
                    R.drawable.i27p13, R.drawable.i27p14, R.drawable.i27p15, R.drawable.i27p16}
    );
    PuzzleSets[27] = new PuzzleSet(
            R.drawable.i28,
            new int[]{R.drawable.i28p1, R.drawable.i28p2, R.drawable.i28p3, R.drawable.i28p4,
                    R.drawable.i28p5, R.drawable.i28p6, R.drawable.i28p7, R.drawable.i28p8,
                    R.drawable.i28p9, R.drawable.i28p10, R.drawable.i28p11, R.drawable.i28p12,
                    R.drawable.i28p13, R.drawable.i28p14, R.drawable.i28p15, R.drawable.i28p16}
    );
    PuzzleSets[28] = new PuzzleSet(
            R.drawable.i29,
            new int[]{R.drawable.i29p1, R.drawable.i29p2, R.drawable.i29p3, R.drawable.i29p4,
                    R.drawable.i29p5, R.drawable.i29p6, R.drawable.i29p7, R.drawable.i29p8,
                    R.drawable.i29p9, R.drawable.i29p10, R.drawable.i29p11, R.drawable.i29p12,
                    R.drawable.i29p13, R.drawable.i29p14, R.drawable.i29p15, R.drawable.i29p16}
    );
    PuzzleSets[29] = new PuzzleSet(
            R.drawable.i30,
            new int[]{R.drawable.i30p1, R.drawable.i30p2, R.drawable.i30p3, R.drawable.i30p4,
                    R.drawable.i30p5, R.drawable.i30p6, R.drawable.i30p7, R.drawable.i30p8,
                    R.drawable.i30p9, R.drawable.i30p10, R.drawable.i30p11, R.drawable.i30p12,
                    R.drawable.i30p13, R.drawable.i30p14, R.drawable.i30p15, R.drawable.i30p16}
    );
    PuzzleSets[30] = new PuzzleSet(
            R.drawable.i31,
            new int[]{R.drawable.i31p1, R.drawable.i31p2, R.drawable.i31p3, R.drawable.i31p4,
                    R.drawable.i31p5, R.drawable.i31p6, R.drawable.i31p7, R.drawable.i31p8,
                    R.drawable.i31p9, R.drawable.i31p10, R.drawable.i31p11, R.drawable.i31p12,
                    R.drawable.i31p13, R.drawable.i31p14, R.drawable.i31p15, R.drawable.i31p16}
    );
    PuzzleSets[31] = new PuzzleSet(
            R.drawable.i32,
            new int[]{R.drawable.i32p1, R.drawable.i32p2, R.drawable.i32p3, R.drawable.i32p4,
                    R.drawable.i32p5, R.drawable.i32p6, R.drawable.i32p7, R.drawable.i32p8,
                    R.drawable.i32p9, R.drawable.i32p10, R.drawable.i32p11, R.drawable.i32p12,
                    R.drawable.i32p13, R.drawable.i32p14, R.drawable.i32p15, R.drawable.i32p16}
    );
    PuzzleSets[32] = new PuzzleSet(
            R.drawable.i33,
            new int[]{R.drawable.i33p1, R.drawable.i33p2, R.drawable.i33p3, R.drawable.i33p4,
                    R.drawable.i33p5, R.drawable.i33p6, R.drawable.i33p7, R.drawable.i33p8,
                    R.drawable.i33p9, R.drawable.i33p10, R.drawable.i33p11, R.drawable.i33p12,
                    R.drawable.i33p13, R.drawable.i33p14, R.drawable.i33p15, R.drawable.i33p16}
    );
    PuzzleSets[33] = new PuzzleSet(
            R.drawable.i34,
            new int[]{R.drawable.i34p1, R.drawable.i34p2, R.drawable.i34p3, R.drawable.i34p4,
                    R.drawable.i34p5, R.drawable.i34p6, R.drawable.i34p7, R.drawable.i34p8,
                    R.drawable.i34p9, R.drawable.i34p10, R.drawable.i34p11, R.drawable.i34p12,
                    R.drawable.i34p13, R.drawable.i34p14, R.drawable.i34p15, R.drawable.i34p16}
    );
    // This is the last slot, index 34, which equals PuzzleSets.length - 1 and serves level 35, the
    // highest level with a fixed picture. Adding a set means raising the array size in the
    // constructor and adding a slot here, or the new assignment throws.
    PuzzleSets[34] = new PuzzleSet(
            R.drawable.i35,
            new int[]{R.drawable.i35p1, R.drawable.i35p2, R.drawable.i35p3, R.drawable.i35p4,
                    R.drawable.i35p5, R.drawable.i35p6, R.drawable.i35p7, R.drawable.i35p8,
                    R.drawable.i35p9, R.drawable.i35p10, R.drawable.i35p11, R.drawable.i35p12,
                    R.drawable.i35p13, R.drawable.i35p14, R.drawable.i35p15, R.drawable.i35p16}
    );
  }
  //returns a puzzle set based on the given level. We start at level one
  public PuzzleSet getPuzzleSet(int level){
    // Levels 1 to length map directly: level 1 reads index 0 and level 35 reads index 34. Beyond
    // that, nextInt(35) picks an index from 0 to 34 (the upper bound is exclusive), so level 36
    // may return any set. A new Random is created on every call, so repeated calls for the same
    // high level can return different sets. The check has no lower bound: level 0 gives index -1,
    // and negative levels give lower indices still, and both throw ArrayIndexOutOfBoundsException.
    return ((level<= PuzzleSets.length)? PuzzleSets[level-1] : PuzzleSets[new Random().nextInt(PuzzleSets.length)]);
  }
  //data class to hold the large picture id and the array of ids of puzzle pieces
  public class PuzzleSet{
    /**
     * Drawable resource id of the full, uncut picture.
     */
    int PuzzleImage;
    /**
     * Drawable resource ids of the pieces, 16 per set as built by initPuzzleSets, kept in the
     * order they were listed there.
     */
    int[] PuzzlePieces;
    /**
     * Stores both values as given without checks, so a null or empty pieces array would be kept
     * and later returned by getPuzzlePieces.
     */
    public PuzzleSet(int puzzleimage, int[] puzzlepieces){
      this.PuzzleImage = puzzleimage;
      // The array reference itself is kept, not a copy, so later writes through the caller's array
      // show up in this set.
      this.PuzzlePieces = puzzlepieces;
    }
    public int getPuzzleImage() { return this.PuzzleImage; }
    /**
     * Returns the stored array directly, so writing into the result changes this set for every
     * later caller of the same manager.
     */
    public int[] getPuzzlePieces() { return this.PuzzlePieces; }
  }
}
