/*
 * Holds fixed lists of integer attribute ids as static int arrays, plus int constants that name
 * positions inside such lists. There are no methods and no per-instance state, so all of the
 * class's work happens once, when the static initializer fills every array during class
 * initialization. Within each array the values are written in ascending order. One id can sit in
 * several arrays at different positions, so a position constant only makes sense against the array
 * it was taken from. Inserting or removing an id moves every later position in that array, so
 * array contents and index constants must be changed together.
 */
package resources;

// Styleable attribute id arrays and the indices of attributes within them.
public final class BaseLinearLayout {
	/**
	 * The array fields are blank finals, and Java requires each to be assigned exactly once. The
	 * only assignments are in the static block at the end, so a new field declared here without an
	 * assignment there fails to compile, and so does a second assignment. final fixes only the
	 * reference: the elements stay writable and are shared by every reader. Code that needs a
	 * different list should copy the array rather than write into it.
	 */
	public static final int[] attrIdsA;
	public static final int[] attrIdsB;
	public static final int[] attrIdsC;
	/**
	 * attrIdsD is given length zero below, so no position is valid for it and a loop over it runs
	 * zero times.
	 */
	public static final int[] attrIdsD;
	public static final int[] attrIdsE;
	public static final int[] attrIdsF;
	public static final int[] attrIdsG;
	public static final int[] attrIdsH;
	public static final int[] attrIdsI;
	public static final int[] attrIdsJ;
	public static final int[] attrIdsK;
	public static final int[] attrIdsU;
	public static final int[] attrIdsV;
	public static final int[] attrIdsZ;
	/**
	 * Each index field is a static final int with a constant initializer, which makes it a
	 * compile-time constant. javac copies the value into every class that reads it. Reading one
	 * therefore does not run this class's static block, and a changed value reaches other classes
	 * only after they are recompiled. Several names share a value: indexA4, indexD3 and indexD5
	 * are all 1. Equal values are equal positions, not equal ids.
	 */
	public static final int indexA0 = 3;
	public static final int indexA3 = 10;
	public static final int indexA4 = 1;
	public static final int indexA5 = 9;
	public static final int indexA6 = 14;
	/**
	 * From indexLowerA7 at 22 through indexLowerZ7 at 47, and on from indexA7 at 48, the suffix-7
	 * constants climb by one per letter. indexN7 is 61 but indexO7 is 64, so 62 and 63 have no
	 * name in this run. The top value, indexX7 at 73, can only address an array that holds at
	 * least 74 entries.
	 */
	public static final int indexA7 = 48;
	/**
	 * indexA0 through indexZ0 rise by one per letter, from 3 to 28, with no gap. The positions 0
	 * to 2 have no name in that run.
	 */
	public static final int indexB0 = 4;
	public static final int indexB4 = 2;
	public static final int indexB7 = 49;
	public static final int indexC0 = 5;
	public static final int indexC3 = 0;
	/**
	 * indexC3, indexC5 and indexC6 are all 0, as is indexE6 below. A value is only a position, so
	 * it alone never tells which array an index belongs to.
	 */
	public static final int indexC5 = 0;
	public static final int indexC6 = 0;
	public static final int indexC7 = 50;
	public static final int indexD0 = 6;
	public static final int indexD2 = 0;
	public static final int indexD3 = 1;
	public static final int indexD4 = 0;
	public static final int indexD5 = 1;
	public static final int indexD7 = 51;
	public static final int indexE0 = 7;
	public static final int indexE2 = 1;
	public static final int indexE3 = 2;
	public static final int indexE4 = 1;
	public static final int indexE5 = 2;
	public static final int indexE6 = 0;
	public static final int indexE7 = 52;
	public static final int indexF0 = 8;
	public static final int indexF2 = 2;
	public static final int indexF3 = 3;
	public static final int indexF4 = 2;
	public static final int indexF5 = 3;
	public static final int indexF6 = 1;
	public static final int indexF7 = 53;
	public static final int indexG0 = 9;
	public static final int indexG3 = 4;
	public static final int indexG5 = 4;
	public static final int indexG6 = 2;
	public static final int indexG7 = 54;
	/**
	 * The unsuffixed constants do not form one sequence across the alphabet. indexH through indexP
	 * run from 1 to 9. indexT through indexZ start again at 0 and reach 6. indexQ, indexR and
	 * indexS take 5, 6 and 7. Each letter has to be read off its own line, not inferred from a
	 * neighbour.
	 */
	public static final int indexH = 1;
	public static final int indexH0 = 10;
	public static final int indexH3 = 5;
	public static final int indexH5 = 5;
	public static final int indexH6 = 3;
	public static final int indexH7 = 55;
	public static final int indexI = 2;
	public static final int indexI0 = 11;
	public static final int indexI3 = 6;
	public static final int indexI4 = 0;
	public static final int indexI5 = 6;
	public static final int indexI6 = 4;
	public static final int indexI7 = 56;
	public static final int indexJ = 3;
	public static final int indexJ0 = 12;
	public static final int indexJ3 = 7;
	public static final int indexJ4 = 1;
	public static final int indexJ5 = 9;
	public static final int indexJ6 = 5;
	public static final int indexJ7 = 57;
	public static final int indexK = 4;
	public static final int indexK0 = 13;
	public static final int indexK2 = 0;
	public static final int indexK3 = 8;
	public static final int indexK4 = 2;
	public static final int indexK5 = 10;
	public static final int indexK6 = 6;
	public static final int indexK7 = 58;
	public static final int indexL = 5;
	public static final int indexL0 = 14;
	public static final int indexL2 = 1;
	public static final int indexL3 = 9;
	public static final int indexL4 = 3;
	public static final int indexL6 = 7;
	public static final int indexL7 = 59;
	public static final int indexM = 6;
	public static final int indexM0 = 15;
	public static final int indexM2 = 2;
	public static final int indexM4 = 4;
	public static final int indexM5 = 2;
	public static final int indexM6 = 8;
	public static final int indexM7 = 60;
	public static final int indexN = 7;
	public static final int indexN0 = 16;
	/**
	 * indexN1 and indexO1 take 0 and 1. Then indexQ1 starts again at 0 and climbs by one per
	 * letter to indexZ1 at 9, while indexLowerA1 jumps to 29.
	 */
	public static final int indexN1 = 0;
	public static final int indexN2 = 3;
	public static final int indexN3 = 0;
	public static final int indexN5 = 3;
	public static final int indexN6 = 9;
	public static final int indexN7 = 61;
	public static final int indexO = 8;
	public static final int indexO0 = 17;
	public static final int indexO1 = 1;
	public static final int indexO2 = 4;
	public static final int indexO3 = 1;
	public static final int indexO5 = 4;
	public static final int indexO6 = 10;
	public static final int indexO7 = 64;
	public static final int indexP = 9;
	public static final int indexP0 = 18;
	public static final int indexP2 = 5;
	public static final int indexP3 = 2;
	public static final int indexP5 = 5;
	public static final int indexP6 = 11;
	public static final int indexP7 = 65;
	public static final int indexQ0 = 19;
	public static final int indexQ1 = 0;
	public static final int indexQ2 = 6;
	public static final int indexQ3 = 3;
	public static final int indexQ5 = 6;
	public static final int indexQ6 = 12;
	public static final int indexQ7 = 66;
	public static final int indexR0 = 20;
	public static final int indexR1 = 1;
	public static final int indexR3 = 4;
	public static final int indexR6 = 13;
	public static final int indexR7 = 67;
	public static final int indexS0 = 21;
	public static final int indexS1 = 2;
	public static final int indexS2 = 0;
	public static final int indexS3 = 5;
	public static final int indexS6 = 14;
	public static final int indexS7 = 68;
	public static final int indexT = 0;
	public static final int indexT0 = 22;
	public static final int indexT1 = 3;
	public static final int indexT2 = 1;
	public static final int indexT3 = 6;
	public static final int indexT6 = 15;
	public static final int indexT7 = 69;
	public static final int indexU = 1;
	public static final int indexU0 = 23;
	public static final int indexU1 = 4;
	public static final int indexU2 = 2;
	public static final int indexU3 = 7;
	public static final int indexU5 = 0;
	public static final int indexU6 = 16;
	public static final int indexU7 = 70;
	public static final int indexV = 2;
	public static final int indexV0 = 24;
	public static final int indexV1 = 5;
	public static final int indexV2 = 3;
	/**
	 * indexV3 is 11 right after indexU3 at 7, so 8, 9 and 10 get no name from this run of suffix-3
	 * constants.
	 */
	public static final int indexV3 = 11;
	public static final int indexV5 = 1;
	public static final int indexV6 = 17;
	public static final int indexV7 = 71;
	public static final int indexW = 3;
	public static final int indexW0 = 25;
	public static final int indexW1 = 6;
	public static final int indexW2 = 4;
	public static final int indexW3 = 12;
	public static final int indexW5 = 2;
	public static final int indexW6 = 18;
	public static final int indexW7 = 72;
	public static final int indexX = 4;
	public static final int indexX0 = 26;
	public static final int indexX1 = 7;
	public static final int indexX2 = 5;
	public static final int indexX5 = 3;
	public static final int indexX6 = 19;
	public static final int indexX7 = 73;
	public static final int indexY = 5;
	public static final int indexY0 = 27;
	public static final int indexY1 = 8;
	public static final int indexY2 = 6;
	public static final int indexY3 = 0;
	public static final int indexY5 = 4;
	public static final int indexY6 = 20;
	public static final int indexZ = 6;
	public static final int indexZ0 = 28;
	public static final int indexZ1 = 9;
	public static final int indexZ2 = 7;
	public static final int indexZ3 = 1;
	public static final int indexZ5 = 5;
	public static final int indexZ6 = 21;
	/**
	 * indexZ7 is 0 rather than 74, so it does not continue the run that ends with indexX7 at 73.
	 */
	public static final int indexZ7 = 0;
	/**
	 * This array is declared between index constants. Declaration order has no effect here,
	 * because the constants need no initialization code and every array is filled only in the
	 * single static block, which runs after the whole class has been declared.
	 */
	public static final int[] attrIdsUpperA;
	public static final int indexLowerA0 = 7;
	public static final int indexLowerA1 = 29;
	public static final int indexLowerA2 = 10;
	public static final int indexLowerA3 = 8;
	public static final int indexLowerA4 = 2;
	public static final int indexLowerA6 = 6;
	public static final int indexLowerA7 = 22;
	public static final int indexLowerA8 = 1;
	public static final int[] attrIdsUpperB;
	public static final int indexLowerB0 = 8;
	public static final int indexLowerB1 = 30;
	public static final int indexLowerB2 = 11;
	public static final int indexLowerB3 = 9;
	public static final int indexLowerB4 = 3;
	public static final int indexLowerB6 = 7;
	public static final int indexLowerB7 = 23;
	public static final int indexLowerB8 = 2;
	public static final int[] attrIdsUpperC;
	public static final int indexLowerC0 = 9;
	public static final int indexLowerC1 = 31;
	public static final int indexLowerC2 = 12;
	public static final int indexLowerC3 = 10;
	public static final int indexLowerC4 = 4;
	public static final int indexLowerC6 = 8;
	public static final int indexLowerC7 = 24;
	public static final int[] attrIdsUpperD;
	public static final int indexLowerD0 = 10;
	public static final int indexLowerD1 = 32;
	public static final int indexLowerD2 = 15;
	public static final int indexLowerD3 = 11;
	public static final int indexLowerD4 = 6;
	public static final int indexLowerD6 = 9;
	public static final int indexLowerD7 = 25;
	public static final int[] attrIdsUpperE;
	public static final int indexLowerE0 = 11;
	public static final int indexLowerE1 = 33;
	public static final int indexLowerE2 = 16;
	public static final int indexLowerE3 = 12;
	public static final int indexLowerE4 = 7;
	public static final int indexLowerE7 = 26;
	public static final int[] attrIdsUpperF;
	public static final int indexLowerF0 = 12;
	public static final int indexLowerF1 = 34;
	public static final int indexLowerF3 = 13;
	public static final int indexLowerF4 = 8;
	public static final int indexLowerF7 = 27;
	public static final int[] attrIdsUpperG;
	public static final int indexLowerG0 = 13;
	public static final int indexLowerG1 = 35;
	/**
	 * indexLowerG2 and indexLowerG5 are both 0, while indexLowerG3 is 14 and indexLowerG4 is 9.
	 * Constants that share a letter are not neighbouring positions.
	 */
	public static final int indexLowerG2 = 0;
	public static final int indexLowerG3 = 14;
	public static final int indexLowerG4 = 9;
	public static final int indexLowerG5 = 0;
	public static final int indexLowerG7 = 28;
	public static final int[] attrIdsUpperQ;
	public static final int indexLowerH0 = 14;
	public static final int indexLowerH1 = 36;
	public static final int indexLowerH3 = 15;
	public static final int indexLowerH4 = 10;
	public static final int indexLowerH7 = 29;
	public static final int indexLowerI0 = 15;
	public static final int indexLowerI1 = 37;
	public static final int indexLowerI3 = 16;
	public static final int indexLowerI7 = 30;
	public static final int indexLowerJ0 = 16;
	/**
	 * indexLowerI1 is 37 and indexLowerJ1 is 39, so 38 has no name between them in this run.
	 */
	public static final int indexLowerJ1 = 39;
	public static final int indexLowerJ3 = 19;
	public static final int indexLowerJ7 = 31;
	public static final int indexLowerK0 = 17;
	public static final int indexLowerK1 = 40;
	public static final int indexLowerK3 = 20;
	public static final int indexLowerK5 = 0;
	public static final int indexLowerK7 = 32;
	public static final int[] attrIdsUpperR;
	/**
	 * indexL5 is declared here, away from indexK5 above. Moving a constant's declaration changes
	 * nothing. Changing its value means the array it is used with must still have an entry at the
	 * new position; otherwise the read throws ArrayIndexOutOfBoundsException.
	 */
	public static final int indexL5 = 0;
	public static final int indexLowerL0 = 18;
	public static final int indexLowerL1 = 41;
	public static final int indexLowerL2 = 0;
	public static final int indexLowerL3 = 21;
	public static final int indexLowerL4 = 0;
	public static final int indexLowerL7 = 33;
	public static final int[] attrIdsUpperS;
	public static final int indexM3 = 1;
	public static final int indexLowerM0 = 19;
	public static final int indexLowerM2 = 1;
	public static final int indexLowerM4 = 1;
	public static final int indexLowerM7 = 34;
	/**
	 * attrIdsQ0 holds a single id, so 0 is the only position it can serve. Any index of 1 or more
	 * would throw ArrayIndexOutOfBoundsException if read against it, for example indexN4, which is
	 * 2 on the next line.
	 */
	public static final int[] attrIdsQ0;
	public static final int indexN4 = 2;
	public static final int indexLowerN0 = 20;
	public static final int indexLowerN2 = 2;
	public static final int indexLowerN3 = 0;
	public static final int indexLowerN5 = 0;
	public static final int indexLowerN7 = 35;
	public static final int indexO4 = 3;
	public static final int indexLowerO0 = 21;
	public static final int indexLowerO1 = 0;
	public static final int indexLowerO3 = 1;
	public static final int indexLowerO4 = 0;
	public static final int indexLowerO6 = 0;
	public static final int indexLowerO7 = 36;
	public static final int indexP4 = 4;
	public static final int indexLowerP0 = 23;
	public static final int indexLowerP1 = 1;
	public static final int indexLowerP3 = 2;
	public static final int indexLowerP4 = 1;
	public static final int indexLowerP6 = 1;
	public static final int indexLowerP7 = 37;
	public static final int indexQ = 5;
	public static final int indexLowerQ1 = 2;
	public static final int indexLowerQ3 = 3;
	public static final int indexLowerQ6 = 2;
	public static final int indexLowerQ7 = 38;
	public static final int indexR = 6;
	public static final int indexLowerR4 = 0;
	public static final int indexLowerR5 = 0;
	public static final int indexLowerR6 = 3;
	public static final int indexLowerR7 = 39;
	public static final int indexS = 7;
	public static final int indexLowerS1 = 0;
	public static final int indexLowerS3 = 1;
	public static final int indexLowerS4 = 1;
	public static final int indexLowerS5 = 1;
	public static final int indexLowerS6 = 4;
	public static final int indexLowerS7 = 40;
	public static final int indexT4 = 8;
	/**
	 * indexLowerT0 is 3, although the lower suffix-0 constants before it run from 7 (indexLowerA0)
	 * to 23 (indexLowerP0), skipping 22 between indexLowerO0 and indexLowerP0.
	 */
	public static final int indexLowerT0 = 3;
	public static final int indexLowerT1 = 1;
	public static final int indexLowerT3 = 2;
	public static final int indexLowerT4 = 2;
	public static final int indexLowerT5 = 2;
	public static final int indexLowerT6 = 5;
	public static final int indexLowerT7 = 41;
	public static final int[] attrIdsR0;
	public static final int indexLowerU3 = 3;
	public static final int indexLowerU4 = 3;
	public static final int indexLowerU5 = 3;
	public static final int indexLowerU6 = 6;
	public static final int indexLowerU7 = 42;
	/**
	 * indexLowerV0 and indexLowerY0 are both 0 and indexLowerZ0 is 1, so the lower suffix-0 values
	 * fall back to the start after indexLowerT0.
	 */
	public static final int indexLowerV0 = 0;
	public static final int indexLowerV1 = 0;
	public static final int indexLowerV3 = 4;
	public static final int indexLowerV4 = 4;
	public static final int indexLowerV5 = 4;
	public static final int indexLowerV6 = 7;
	public static final int indexLowerV7 = 43;
	public static final int[] attrIdsS0;
	public static final int indexW4 = 0;
	public static final int indexLowerW1 = 1;
	public static final int indexLowerW3 = 5;
	public static final int indexLowerW4 = 5;
	public static final int indexLowerW5 = 5;
	public static final int indexLowerW6 = 8;
	public static final int indexLowerW7 = 44;
	public static final int indexX3 = 1;
	public static final int indexLowerX1 = 2;
	public static final int indexLowerX3 = 7;
	public static final int indexLowerX4 = 6;
	public static final int indexLowerX5 = 6;
	public static final int indexLowerX6 = 9;
	public static final int indexLowerX7 = 45;
	public static final int indexY4 = 2;
	public static final int indexLowerY0 = 0;
	public static final int indexLowerY3 = 8;
	public static final int indexLowerY5 = 7;
	public static final int indexLowerY6 = 10;
	public static final int indexLowerY7 = 46;
	public static final int indexLowerZ0 = 1;
	public static final int indexLowerZ3 = 9;
	public static final int indexLowerZ4 = 0;
	public static final int indexLowerZ5 = 8;
	public static final int indexLowerZ6 = 12;
	public static final int indexLowerZ7 = 47;
	public static final int[] attrIdsU0;
	public static final int[] attrIdsW0;
	public static final int[] attrIdsX0;
	public static final int[] attrIdsM1;
	public static final int[] attrIdsN1;
	public static final int[] attrIdsR1;
	public static final int[] attrIdsU1;
	public static final int[] attrIdsY1;
	public static final int[] attrIdsZ1;
	public static final int[] attrIdsUpperA1;
	public static final int[] attrIdsUpperB1;
	public static final int[] attrIdsUpperC1;
	public static final int[] attrIdsUpperD1;
	public static final int[] attrIdsUpperE1;
	public static final int[] attrIdsUpperF1;
	public static final int[] attrIdsUpperG1;
	public static final int[] attrIdsUpperH1;
	public static final int[] attrIdsUpperI1;
	public static final int[] attrIdsUpperJ1;
	public static final int[] attrIdsUpperK1;
	public static final int[] attrIdsUpperL1;
	public static final int[] attrIdsUpperM1;
	public static final int[] attrIdsUpperP1;
	public static final int[] attrIdsF2;
	public static final int[] attrIdsH2;
	public static final int[] attrIdsI2;
	public static final int[] attrIdsJ2;
	public static final int[] attrIdsK2;
	public static final int[] attrIdsO2;
	public static final int[] attrIdsP2;
	public static final int[] attrIdsQ2;
	public static final int[] attrIdsR2;
	public static final int[] attrIdsS2;
	public static final int[] attrIdsT2;
	public static final int[] attrIdsU2;
	public static final int[] attrIdsV2;
	public static final int[] attrIdsW2;
	public static final int[] attrIdsX2;
	public static final int[] attrIdsY2;
	public static final int[] attrIdsZ2;
	public static final int[] attrIdsUpperA2;
	public static final int[] attrIdsUpperB2;
	public static final int[] attrIdsUpperC2;
	public static final int[] attrIdsUpperG2;
	public static final int[] attrIdsUpperH2;
	public static final int[] attrIdsUpperI2;
	public static final int[] attrIdsUpperJ2;
	public static final int[] attrIdsUpperR2;
	public static final int[] attrIdsM3;
	public static final int[] attrIdsR3;
	public static final int[] attrIdsUpperB3;
	public static final int[] attrIdsUpperM3;
	public static final int[] attrIdsUpperX3;
	public static final int[] attrIdsI4;
	public static final int[] attrIdsJ4;
	public static final int[] attrIdsK4;
	public static final int[] attrIdsN4;
	public static final int[] attrIdsQ4;
	public static final int[] attrIdsY4;
	public static final int[] attrIdsUpperC4;
	public static final int[] attrIdsUpperG4;
	public static final int[] attrIdsUpperH4;
	public static final int[] attrIdsUpperN4;
	public static final int[] attrIdsUpperO4;
	public static final int[] attrIdsUpperP4;
	/**
	 * attrIdsQ4b is a separate field from attrIdsQ4, with different contents and length (six ids
	 * against seven). When pairing an array with a position, the two must not be swapped.
	 */
	public static final int[] attrIdsQ4b;
	public static final int[] attrIdsUpperR4;
	public static final int[] attrIdsUpperS4;
	public static final int[] attrIdsUpperT4;
	public static final int[] attrIdsUpperU4;
	public static final int[] attrIdsUpperV4;
	public static final int[] attrIdsUpperW4;
	public static final int[] attrIdsUpperX4;
	public static final int[] attrIdsUpperY4;
	public static final int[] attrIdsUpperZ4;
	public static final int[] attrIdsA5;
	public static final int[] attrIdsB5;
	public static final int[] attrIdsC5;
	public static final int[] attrIdsD5;
	public static final int[] attrIdsE5;
	public static final int[] attrIdsF5;
	public static final int[] attrIdsH5;
	public static final int[] attrIdsI5;
	public static final int[] attrIdsJ5;
	public static final int[] attrIdsL5;
	public static final int[] attrIdsM5;
	public static final int[] attrIdsO5;
	public static final int[] attrIdsP5;
	public static final int[] attrIdsQ5;
	public static final int[] attrIdsUpperB5;
	public static final int[] attrIdsUpperL5;
	public static final int[] attrIdsUpperR5;
	public static final int[] attrIdsUpperS5;
	public static final int[] attrIdsUpperT5;
	public static final int[] attrIdsE6;
	public static final int[] attrIdsF6;
	public static final int[] attrIdsG6;
	public static final int[] attrIdsH6;
	public static final int[] attrIdsI6;
	public static final int[] attrIdsJ6;
	public static final int[] attrIdsK6;
	public static final int[] attrIdsL6;
	public static final int[] attrIdsM6;
	public static final int[] attrIdsN6;
	public static final int[] attrIdsUpperB6;
	public static final int[] attrIdsUpperD6;
	public static final int[] attrIdsUpperY7;
	public static final int[] attrIdsC8;
	public static final int[] attrIdsD8;
	public static final int[] attrIdsE8;
	public static final int[] attrIdsF8;
	public static final int[] attrIdsG8;
	public static final int[] attrIdsH8;
	public static final int[] attrIdsI8;
	public static final int[] attrIdsJ8;
	public static final int[] attrIdsK8;
	
	static {
		// Worked position: 2130969036 is the 13th value here, so its position is 12. The same id
		// is at position 3 in attrIdsK and at position 0 in attrIdsUpperK1. A position therefore
		// cannot be carried from one array to another.
		attrIdsA = new int[] { 2130968662, 2130968669, 2130968670, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130968979, 2130969000, 2130969001, 2130969036, 2130969161, 2130969169, 2130969175, 2130969176, 2130969180, 2130969200, 2130969226, 2130969384, 2130969544, 2130969683, 2130969693, 2130969694, 2130969837, 2130969841, 2130969982, 2130969998 };
		// attrIdsB and attrIdsC each hold one id, so position 0 is the only valid one for either.
		attrIdsB = new int[] { 16842931 };
		attrIdsC = new int[] { 16843071 };
		// A zero-length array, like attrIdsZ below. The two are distinct objects, so comparing
		// them by reference gives false even though both are empty.
		attrIdsD = new int[0];
		attrIdsE = new int[] { 2130968662, 2130968669, 2130968846, 2130969161, 2130969841, 2130969998 };
		attrIdsF = new int[] { 2130969063, 2130969207 };
		attrIdsG = new int[] { 16842994, 2130968739, 2130968742, 2130969372, 2130969373, 2130969540, 2130969772, 2130969780 };
		// attrIdsH lists the same six ids in the same order as attrIdsG6 further down, so one
		// position picks the same id from both. They are still two separate arrays, and a write
		// into one does not show in the other.
		attrIdsH = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		attrIdsI = new int[] { 16842960, 16843161 };
		// 16843161 is at position 0 here, at position 1 in attrIdsI above, and it is the only
		// entry of attrIdsH6.
		attrIdsJ = new int[] { 16843161, 16843849, 16843850, 16843851 };
		attrIdsK = new int[] { 16842964, 16843919, 16844096, 2130969036, 2130969064, 2130969360, 2130969361, 2130969362, 2130969825 };
		attrIdsU = new int[] { 2130969816, 2130969817, 2130969821, 2130969822 };
		attrIdsV = new int[] { 2130969355, 2130969356, 2130969357 };
		attrIdsZ = new int[0];
		attrIdsUpperA = new int[] { 16843033, 2130969805, 2130969978, 2130969979 };
		attrIdsUpperB = new int[] { 16843074, 2130969972, 2130969973, 2130969974 };
		attrIdsUpperC = new int[] { 16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667 };
		attrIdsUpperD = new int[] { 16842804, 2130968649, 2130968650, 2130968651, 2130968652, 2130968653, 2130969016, 2130969017, 2130969018, 2130969019, 2130969021, 2130969022, 2130969023, 2130969024, 2130969040, 2130969101, 2130969139, 2130969148, 2130969264, 2130969364, 2130969887, 2130969942 };
		// One of the long lists. Because values are kept ascending, a new id belongs at its sorted
		// place. Every entry after it then moves up one position, so any index constant that
		// points past that place must grow by one.
		attrIdsUpperE = new int[] { 16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968617, 2130968620, 2130968621, 2130968622, 2130968623, 2130968647, 2130968712, 2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968744, 2130968745, 2130968779, 2130968790, 2130968859, 2130968860, 2130968861, 2130968863, 2130968864, 2130968865, 2130968866, 2130968891, 2130968893, 2130968915, 2130968948, 2130968996, 2130968997, 2130968998, 2130969006, 2130969011, 2130969029, 2130969030, 2130969033, 2130969034, 2130969035, 2130969175, 2130969193, 2130969368, 2130969369, 2130969370, 2130969371, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969658, 2130969659, 2130969660, 2130969682, 2130969684, 2130969701, 2130969703, 2130969704, 2130969705, 2130969735, 2130969742, 2130969743, 2130969744, 2130969790, 2130969791, 2130969848, 2130969910, 2130969912, 2130969913, 2130969914, 2130969916, 2130969917, 2130969918, 2130969919, 2130969930, 2130969931, 2130970003, 2130970004, 2130970006, 2130970007, 2130970072, 2130970086, 2130970087, 2130970088, 2130970089, 2130970090, 2130970091, 2130970092, 2130970093, 2130970094, 2130970095 };
		attrIdsUpperF = new int[] { 2130968645, 2130968663, 2130968673, 2130968674, 2130968675, 2130968676, 2130968677, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968689, 2130969177, 2130969178, 2130969263, 2130969467, 2130969474, 2130969550, 2130969552, 2130970070, 2130970071 };
		attrIdsUpperG = new int[] { 16843065, 2130969166, 2130969201, 2130969206, 2130969484, 2130969761, 2130969763, 2130970015, 2130970018, 2130970025 };
		attrIdsUpperQ = new int[] { 2130968619, 2130968671, 2130969036, 2130969082, 2130969083, 2130969084, 2130969085, 2130969086, 2130969087, 2130969088, 2130969170, 2130969479, 2130969543, 2130969650, 2130969652, 2130969653, 2130969715 };
		attrIdsUpperR = new int[] { 16843072, 2130968923, 2130969220, 2130969748, 2130969756 };
		attrIdsUpperS = new int[] { 16843039, 16843040, 16843840, 2130968671, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968702, 2130968703, 2130968704, 2130968705, 2130969155, 2130969414, 2130969415, 2130969416, 2130969650, 2130969652, 2130969653, 2130969657, 2130969748, 2130969756, 2130969760 };
		attrIdsQ0 = new int[] { 2130968627 };
		attrIdsR0 = new int[] { 2130969700, 2130969759 };
		// Worked shift: 2130968942 is at position 10 here, behind two small ids and six others. In
		// attrIdsUpperB5 the same id is at position 3, because that array starts directly with
		// 2130968939, 2130968940, 2130968941.
		attrIdsS0 = new int[] { 16843071, 16843072, 2130968755, 2130968756, 2130968757, 2130968759, 2130968760, 2130968761, 2130968939, 2130968940, 2130968942, 2130968943, 2130968945 };
		attrIdsU0 = new int[] { 2130968763, 2130968764, 2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772, 2130968773 };
		attrIdsW0 = new int[] { 16843016, 2130968776, 2130968777, 2130968778 };
		// Seven small ids, from 16842804 to 16843237, come before the large ones. With ascending
		// order, smaller values come first in any array that holds both kinds.
		attrIdsX0 = new int[] { 16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968782, 2130968783, 2130968787, 2130968788, 2130968791, 2130968792, 2130968793, 2130968795, 2130968796, 2130968797, 2130968798, 2130968799, 2130968800, 2130968801, 2130968806, 2130968807, 2130968808, 2130968810, 2130968839, 2130968840, 2130968841, 2130968842, 2130968843, 2130968844, 2130968845, 2130969052, 2130969167, 2130969181, 2130969185, 2130969718, 2130969748, 2130969756, 2130969769, 2130969932, 2130969947 };
		attrIdsM1 = new int[] { 2130968781, 2130968802, 2130968803, 2130968804, 2130969745, 2130969781, 2130969782 };
		attrIdsN1 = new int[] { 2130969202, 2130969204, 2130969205 };
		attrIdsR1 = new int[] { 2130968835, 2130968838 };
		attrIdsU1 = new int[] { 2130968836, 2130969445, 2130969746 };
		attrIdsY1 = new int[] { 2130968850, 2130968851, 2130968852, 2130968946, 2130969066, 2130969067, 2130969068, 2130969069, 2130969070, 2130969071, 2130969072, 2130969073, 2130969081, 2130969150, 2130969473, 2130969729, 2130969731, 2130969826, 2130969982, 2130969984, 2130969985, 2130969994, 2130969997, 2130970002 };
		attrIdsZ1 = new int[] { 2130969278, 2130969279 };
		attrIdsUpperA1 = new int[] { 16843173, 16843551, 16844359, 2130968628, 2130969250 };
		attrIdsUpperB1 = new int[] { 16843015, 2130968736, 2130968746, 2130968747 };
		// attrIdsUpperC1, attrIdsUpperD1 and attrIdsUpperF1 share long runs of the same ids, but
		// not at the same positions. Adding or dropping an id in one of them does not change the
		// other two.
		attrIdsUpperC1 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636, 2130968691, 2130968692, 2130968693, 2130968775, 2130968928, 2130968929, 2130969015, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969157, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969359, 2130969534, 2130969535, 2130969666, 2130969673, 2130969680, 2130969695, 2130969696, 2130969697, 2130970028, 2130970031, 2130970033, 2130970077 };
		attrIdsUpperD1 = new int[] { 16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968691, 2130968692, 2130968693, 2130968775, 2130968823, 2130968824, 2130968825, 2130968826, 2130968827, 2130968925, 2130968928, 2130968929, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969157, 2130969271, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969350, 2130969359 };
		attrIdsUpperE1 = new int[] { 2130968931, 2130969679 };
		// Compared with attrIdsUpperC1, this array adds 16843189 and 16843190 at positions 13 and
		// 14. It also leaves out 2130969301 and 2130969324. Worked result: 16843551 is at position
		// 13 in attrIdsUpperC1 but at 15 here, and each later shared id is offset by the added and
		// omitted entries before it.
		attrIdsUpperF1 = new int[] { 16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968633, 2130968636, 2130968691, 2130968692, 2130968693, 2130968775, 2130968924, 2130968928, 2130968929, 2130968994, 2130969015, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969124, 2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969130, 2130969131, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969157, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969359, 2130969534, 2130969535, 2130969666, 2130969673, 2130969680, 2130969697, 2130970031, 2130970033 };
		attrIdsUpperG1 = new int[] { 2130969249, 2130969824 };
		attrIdsUpperH1 = new int[] { 16842931, 2130969275, 2130969276, 2130969277, 2130969329, 2130969343, 2130969344 };
		attrIdsUpperI1 = new int[] { 2130968644, 2130968973, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968980, 2130968981, 2130968982, 2130969481 };
		attrIdsUpperJ1 = new int[] { 2130968642, 2130968643, 2130968690, 2130968858, 2130969020, 2130969154, 2130969789, 2130969953 };
		// A one-entry array holding 2130969036, which attrIdsA has at position 12.
		attrIdsUpperK1 = new int[] { 2130969036 };
		attrIdsUpperL1 = new int[] { 2130968849, 2130969036, 2130969074, 2130969075, 2130969167, 2130969769, 2130969773 };
		attrIdsUpperM1 = new int[] { 2130968694, 2130968695 };
		attrIdsUpperP1 = new int[] { 16842766, 2130968671, 2130968672, 2130968711, 2130969036, 2130969052, 2130969089, 2130969090, 2130969167, 2130969179, 2130969470, 2130969689, 2130969718, 2130969748, 2130969756, 2130969769, 2130970064 };
		attrIdsF2 = new int[] { 2130968694 };
		attrIdsH2 = new int[] { 2130969237, 2130969365 };
		attrIdsI2 = new int[] { 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145, 2130969146 };
		attrIdsJ2 = new int[] { 16844082, 16844083, 16844095, 16844143, 16844144, 2130969138, 2130969147, 2130969148, 2130969149, 2130970038 };
		attrIdsK2 = new int[] { 16843017, 16843264, 2130969152 };
		// attrIdsP2 on the next line is this array without its middle entry. 16842961 sits at
		// position 2 here and at position 1 there, while 16842755 is at position 0 in both.
		attrIdsO2 = new int[] { 16842755, 16842960, 16842961 };
		attrIdsP2 = new int[] { 16842755, 16842961 };
		attrIdsQ2 = new int[] { 16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051 };
		attrIdsR2 = new int[] { 16843173, 16844052 };
		attrIdsS2 = new int[] { 2130968630, 2130968706, 2130968730, 2130968947, 2130968968, 2130969194, 2130969195, 2130969196, 2130969197, 2130969648, 2130969721, 2130969722, 2130969725, 2130970079 };
		attrIdsT2 = new int[] { 2130969414, 2130969415, 2130969416, 2130969650, 2130969652, 2130969653, 2130969655, 2130969657 };
		attrIdsU2 = new int[] { 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968972, 2130969153, 2130969534, 2130969536, 2130970028, 2130970031, 2130970033 };
		attrIdsV2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968972, 2130969153, 2130969534, 2130969536, 2130970031, 2130970033, 2130970081, 2130970082, 2130970083, 2130970084, 2130970085 };
		attrIdsW2 = new int[] { 2130968972, 2130969015, 2130969153, 2130969247, 2130969536, 2130969666, 2130969668, 2130969669, 2130969670, 2130969671, 2130969783, 2130970031 };
		// This array and attrIdsV2 agree on their first sixteen entries, positions 0 to 15, then
		// diverge. Here 2130970080 comes at 16, so 2130970081 is at 17, while attrIdsV2 has
		// 2130970081 at 16. A position up to 15 reads the same id from both arrays; from 16 on it
		// does not.
		attrIdsX2 = new int[] { 16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968972, 2130969153, 2130969534, 2130969536, 2130970031, 2130970033, 2130970080, 2130970081, 2130970082, 2130970083, 2130970084 };
		attrIdsY2 = new int[] { 2130969153, 2130969536, 2130969537, 2130969538, 2130969553, 2130969555, 2130969556, 2130970035, 2130970036, 2130970037, 2130970074, 2130970075, 2130970076 };
		attrIdsZ2 = new int[] { 16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968691, 2130968692, 2130968693, 2130968775, 2130968928, 2130968929, 2130969157, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328, 2130969330, 2130969331, 2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969345, 2130969359, 2130969469, 2130969476, 2130969483, 2130969487 };
		attrIdsUpperA2 = new int[] { 16842927, 16842948, 16843046, 16843047, 16843048, 2130969001, 2130969009, 2130969477, 2130969767 };
		attrIdsUpperB2 = new int[] { 16842931, 16842996, 16842997, 16843137 };
		attrIdsUpperC2 = new int[] { 2130969199, 2130969203, 2130970024 };
		attrIdsUpperG2 = new int[] { 16843436, 16843437 };
		attrIdsUpperH2 = new int[] { 2130968664, 2130968665, 2130968666, 2130968667, 2130968671 };
		attrIdsUpperI2 = new int[] { 2130969417, 2130969418, 2130969419, 2130969420, 2130969421, 2130969422 };
		attrIdsUpperJ2 = new int[] { 16843296, 16843916, 2130969028, 2130969776, 2130969777, 2130969778, 2130969779 };
		attrIdsUpperR2 = new int[] { 16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968671, 2130968672, 2130968956, 2130969036, 2130969180, 2130969182, 2130969183, 2130969184, 2130969186, 2130969187, 2130969718, 2130969748, 2130969756, 2130969829, 2130969830, 2130970000 };
		attrIdsM3 = new int[] { 16842766, 2130968780, 2130969745, 2130969782 };
		// 2130970098, the last entry here, lies 16,513,549 below Integer.MAX_VALUE (2147483647),
		// so these ids fit in an int without wrapping. An int literal beyond that bound is a
		// compile error, not a silent overflow.
		attrIdsR3 = new int[] { 16843277, 2130968671, 2130968983, 2130968984, 2130968985, 2130968986, 2130969549, 2130969702, 2130970096, 2130970097, 2130970098 };
		attrIdsUpperB3 = new int[] { 16843191, 16843192, 16843193, 16843194, 2130969218, 2130969230, 2130969231, 2130969238, 2130969239, 2130969244 };
		attrIdsUpperM3 = new int[] { 16843237, 2130968758, 2130968782, 2130968784, 2130968785, 2130968786, 2130968787, 2130969718, 2130969748, 2130969756, 2130969818, 2130969829, 2130969830 };
		// 2130968746 is at position 5 here and at position 0 in attrIdsK4. 2130970067 is the last
		// entry, at position 10, and it is also position 1 of attrIdsK4 and the only entry of
		// attrIdsK6.
		attrIdsUpperX3 = new int[] { 16843015, 2130968736, 2130968738, 2130968740, 2130968741, 2130968746, 2130968774, 2130968789, 2130969053, 2130969060, 2130970067 };
		attrIdsI4 = new int[] { 2130969819, 2130969820 };
		attrIdsJ4 = new int[] { 2130969002, 2130969007, 2130969008, 2130969010, 2130969265 };
		attrIdsK4 = new int[] { 2130968746, 2130970067 };
		// The pair 2130969748 and 2130969756 takes positions 0 and 1 here. It also appears next to
		// each other in many other arrays, such as attrIdsUpperR, attrIdsUpperB5 and
		// attrIdsUpperT5, always at positions that depend on how many smaller ids come first in
		// each.
		attrIdsN4 = new int[] { 2130969748, 2130969756 };
		attrIdsQ4 = new int[] { 2130969957, 2130969958, 2130969959, 2130969960, 2130970019, 2130970020, 2130970021 };
		// attrIdsY4 and attrIdsUpperC4 differ only in their first id, so 16844159 and 2130969364
		// sit at positions 1 and 2 in both.
		attrIdsY4 = new int[] { 16843958, 16844159, 2130969364 };
		attrIdsUpperC4 = new int[] { 16842804, 16844159, 2130969364 };
		attrIdsUpperG4 = new int[] { 2130968671, 2130968837, 2130969248 };
		attrIdsUpperH4 = new int[] { 2130969385, 2130969387, 2130969543, 2130969838, 2130969983 };
		attrIdsUpperN4 = new int[] { 16842766, 16842960, 16843156, 16843230, 16843231, 16843232 };
		attrIdsUpperO4 = new int[] { 16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968629, 2130968932, 2130969186, 2130969187, 2130969551, 2130969762, 2130970009 };
		attrIdsUpperP4 = new int[] { 16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969688, 2130969831 };
		attrIdsQ4b = new int[] { 2130969488, 2130969489, 2130969490, 2130969491, 2130969492, 2130969493 };
		attrIdsUpperR4 = new int[] { 2130968633, 2130968636, 2130969015, 2130969533, 2130969535, 2130969666, 2130969695, 2130969696, 2130969697, 2130970031 };
		attrIdsUpperS4 = new int[] { 2130969554, 2130969557 };
		attrIdsUpperT4 = new int[] { 2130968640, 2130968969, 2130969271, 2130969494, 2130969534, 2130969770 };
		attrIdsUpperU4 = new int[] { 2130968987, 2130969272 };
		attrIdsUpperV4 = new int[] { 2130969883, 2130969884, 2130969885 };
		attrIdsUpperW4 = new int[] { 16843093, 16843097, 16843173, 2130969413, 2130969748 };
		attrIdsUpperX4 = new int[] { 2130968615, 2130968671, 2130969036, 2130969216, 2130969217, 2130969222, 2130969223, 2130969227, 2130969228, 2130969229, 2130969241, 2130969242, 2130969243, 2130969244, 2130969262, 2130969478 };
		attrIdsUpperY4 = new int[] { 2130969160, 2130969225, 2130969480, 2130969650, 2130969655, 2130969657, 2130969748, 2130969756 };
		// A long list that mixes four small ids with many large ones. Its first large id,
		// 2130968714, is at position 4 because the four smaller ids come first.
		attrIdsUpperZ4 = new int[] { 16842931, 16842964, 16842973, 16843039, 2130968714, 2130969007, 2130969008, 2130969026, 2130969036, 2130969160, 2130969217, 2130969219, 2130969221, 2130969222, 2130969223, 2130969224, 2130969229, 2130969230, 2130969231, 2130969232, 2130969233, 2130969234, 2130969235, 2130969236, 2130969240, 2130969242, 2130969244, 2130969245, 2130969478, 2130969748, 2130969756, 2130969832, 2130969833, 2130969834, 2130969835, 2130970010 };
		attrIdsA5 = new int[] { 2130968834, 2130969882 };
		attrIdsB5 = new int[] { 2130968646, 2130969012, 2130969013, 2130969014, 2130969363, 2130969464, 2130969475, 2130969539, 2130969547, 2130969559, 2130969720, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130970011, 2130970012, 2130970013 };
		attrIdsC5 = new int[] { 16843126, 16843465, 2130969647 };
		attrIdsD5 = new int[] { 2130969815 };
		attrIdsE5 = new int[] { 16842972, 16843551, 2130969317, 2130969534, 2130970077 };
		// The only entry, 2130969445, is also position 1 of attrIdsU1.
		attrIdsF5 = new int[] { 2130969445 };
		attrIdsH5 = new int[] { 2130969485, 2130970069 };
		attrIdsI5 = new int[] { 2130969649, 2130969656 };
		attrIdsJ5 = new int[] { 16842948, 16842987, 16842993, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969273, 2130969716, 2130969788, 2130969806 };
		attrIdsL5 = new int[] { 2130969209 };
		attrIdsM5 = new int[] { 2130968701 };
		attrIdsO5 = new int[] { 16842804, 16843087, 16843088, 2130968671, 2130968988, 2130968990, 2130969036, 2130969151, 2130969168, 2130969543, 2130969829, 2130969830, 2130969980 };
		attrIdsP5 = new int[] { 16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968634, 2130968635, 2130968648, 2130968661, 2130968671, 2130968839, 2130968922, 2130968989, 2130969156, 2130969160, 2130969168, 2130969188, 2130969270, 2130969698, 2130969699, 2130969732, 2130969733, 2130969734, 2130969836, 2130969845, 2130970066, 2130970078 };
		attrIdsQ5 = new int[] { 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968957, 2130968958, 2130968959, 2130968960, 2130968961 };
		attrIdsUpperB5 = new int[] { 2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130969748, 2130969756, 2130969829, 2130969830 };
		attrIdsUpperL5 = new int[] { 16843039, 16843040, 16843840, 2130968671, 2130968696, 2130968950, 2130969748, 2130969756 };
		attrIdsUpperR5 = new int[] { 16842766, 16842788, 16843078, 16843486, 16843487, 2130969158, 2130969159, 2130969251, 2130969260, 2130969486, 2130969954, 2130969955, 2130969956, 2130969961, 2130969962, 2130969963, 2130969967, 2130969968, 2130969969, 2130969970, 2130969971, 2130969975, 2130969976, 2130969977, 2130970015, 2130970016, 2130970017, 2130970022, 2130970023, 2130970024 };
		attrIdsUpperS5 = new int[] { 2130969785, 2130969786, 2130969787 };
		attrIdsUpperT5 = new int[] { 16843039, 2130968613, 2130968638, 2130968668, 2130968671, 2130968672, 2130969036, 2130969465, 2130969748, 2130969756 };
		attrIdsE6 = new int[] { 16842930, 16843126, 16843131, 16843362, 2130969683 };
		attrIdsF6 = new int[] { 16842960, 2130968930 };
		// Same six ids, in the same order, as attrIdsH. A position valid for one is valid for the
		// other, and reads the same id from both.
		attrIdsG6 = new int[] { 16843036, 16843156, 16843157, 16843158, 16843532, 16843533 };
		// A one-entry array. Its id also opens attrIdsJ and ends attrIdsI.
		attrIdsH6 = new int[] { 16843161 };
		attrIdsI6 = new int[] { 2130968991 };
		attrIdsJ6 = new int[] { 16843044, 16843045, 16843074, 2130969771, 2130969799, 2130969846, 2130969847, 2130969849, 2130969964, 2130969965, 2130969966, 2130970014, 2130970026, 2130970027 };
		// Holds 2130970067 alone, the same id that ends attrIdsK4 and attrIdsUpperX3.
		attrIdsK6 = new int[] { 2130970067 };
		attrIdsL6 = new int[] { 16842754, 16842994, 16843087 };
		attrIdsM6 = new int[] { 2130969850, 2130969853, 2130969854, 2130969855, 2130969856, 2130969857, 2130969858, 2130969859, 2130969860, 2130969861, 2130969862, 2130969863, 2130969864, 2130969865, 2130969866, 2130969867, 2130969868, 2130969869, 2130969870, 2130969871, 2130969872, 2130969873, 2130969875, 2130969876, 2130969878, 2130969879, 2130969880 };
		attrIdsN6 = new int[] { 16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969139, 2130969148, 2130969887, 2130969942 };
		attrIdsUpperB6 = new int[] { 2130969937 };
		// A long list of seven small ids followed by large ones. Several large runs here are
		// broken by single skipped values, such as 2130969059 then 2130969061, so positions cannot
		// be computed from value differences and must be counted.
		attrIdsUpperD6 = new int[] { 16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968967, 2130968970, 2130968971, 2130969042, 2130969043, 2130969044, 2130969045, 2130969046, 2130969047, 2130969048, 2130969049, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969059, 2130969061, 2130969062, 2130969065, 2130969162, 2130969163, 2130969164, 2130969165, 2130969171, 2130969172, 2130969173, 2130969174, 2130969661, 2130969662, 2130969663, 2130969664, 2130969665, 2130969676, 2130969677, 2130969678, 2130969685, 2130969686, 2130969687, 2130969748, 2130969756, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969814, 2130969842, 2130969843, 2130969844 };
		attrIdsUpperY7 = new int[] { 16842804, 2130969050, 2130969051 };
		// 2130968933 to 2130968938 sit at positions 5 to 10 here, but at 3 to 8 in attrIdsA. This
		// array has two more ids before them, so each shared id is two places further along.
		attrIdsC8 = new int[] { 16842927, 16843072, 2130968737, 2130968847, 2130968848, 2130968933, 2130968934, 2130968935, 2130968936, 2130968937, 2130968938, 2130969384, 2130969386, 2130969466, 2130969478, 2130969541, 2130969542, 2130969683, 2130969837, 2130969839, 2130969840, 2130969982, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992, 2130969995, 2130969996 };
		attrIdsD8 = new int[] { 16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968671, 2130969768 };
		attrIdsE8 = new int[] { 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130970028 };
		attrIdsF8 = new int[] { 16842960, 2130968654, 2130968926, 2130968927, 2130969031, 2130969272, 2130969531, 2130969666, 2130969807, 2130970030, 2130970032 };
		attrIdsG8 = new int[] { 2130968930, 2130969711, 2130969712, 2130969713, 2130969714 };
		attrIdsH8 = new int[] { 16842752, 16842970, 2130969651, 2130969654, 2130969952 };
		attrIdsI8 = new int[] { 16842964, 2130968671, 2130968672 };
		attrIdsJ8 = new int[] { 16842948 };
		// The last assignment. Once it completes, class initialization ends and every array field
		// is ready to read.
		attrIdsK8 = new int[] { 16842960, 16842994, 16842995 };
	}
}
