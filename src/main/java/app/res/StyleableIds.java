/*
 * Holds lookup data only: 314 int position constants and 143 int arrays of id values, with no
 * methods. A reader takes an array and reads one slot with a position constant. Nothing here ties
 * a given constant to a given array, and the same id can sit at different positions in different
 * arrays. Every non-empty array lists its values in strictly ascending order with no repeats, so
 * Arrays.binarySearch can find a value's position. The class is abstract and all members are
 * static, so they are read as StyleableIds.NAME without an instance.
 */
package app.res;

/** Styleable attribute index constants and the attribute resource id arrays they index into. */
public abstract class StyleableIds {
    /**
     * Each INDEX constant is a compile-time constant, so javac copies its value into every class
     * that reads it. Changing a value here has no effect on callers until they are recompiled, and
     * reading a constant does not trigger this class's initialization. All values are zero or
     * more. A value is only usable with an array longer than that value; otherwise the read throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int INDEX_001 = 8;
    public static final int INDEX_002 = 17;
    /**
     * INDEX_003 and INDEX_004 both hold 3 but are independent constants. Editing one leaves the
     * other unchanged, and code cannot tell from the value alone which constant it came from.
     */
    public static final int INDEX_003 = 3;
    public static final int INDEX_004 = 3;
    public static final int INDEX_005 = 4;
    public static final int INDEX_006 = 2;
    public static final int INDEX_007 = 18;
    /**
     * A position of 72 needs an array of at least 73 entries. ATTRS_019, with 127, has room for
     * it. ATTRS_001, with 29, would throw at this position.
     */
    public static final int INDEX_008 = 72;
    public static final int INDEX_009 = 9;
    public static final int INDEX_010 = 18;
    public static final int INDEX_011 = 4;
    public static final int INDEX_012 = 4;
    public static final int INDEX_013 = 5;
    public static final int INDEX_014 = 3;
    public static final int INDEX_015 = 19;
    /**
     * 73 is the largest position among all the constants. ATTRS_133 has exactly 74 entries, so 73
     * is its last slot. Any array shorter than 74 cannot be read at this position.
     */
    public static final int INDEX_016 = 73;
    public static final int INDEX_017 = 19;
    public static final int INDEX_018 = 5;
    public static final int INDEX_019 = 6;
    public static final int INDEX_020 = 4;
    public static final int INDEX_021 = 20;
    public static final int INDEX_022 = 20;
    public static final int INDEX_023 = 6;
    public static final int INDEX_024 = 7;
    public static final int INDEX_025 = 5;
    public static final int INDEX_026 = 21;
    /**
     * A position of zero works for any array with one or more entries. ATTRS_004 and ATTRS_014
     * have no entries, so even position 0 throws there.
     */
    public static final int INDEX_027 = 0;
    public static final int INDEX_028 = 21;
    public static final int INDEX_029 = 0;
    public static final int INDEX_030 = 8;
    public static final int INDEX_031 = 6;
    public static final int INDEX_032 = 22;
    public static final int INDEX_033 = 1;
    public static final int INDEX_034 = 0;
    public static final int INDEX_035 = 22;
    public static final int INDEX_036 = 0;
    public static final int INDEX_037 = 1;
    public static final int INDEX_038 = 9;
    public static final int INDEX_039 = 7;
    public static final int INDEX_040 = 23;
    public static final int INDEX_041 = 2;
    public static final int INDEX_042 = 1;
    public static final int INDEX_043 = 23;
    public static final int INDEX_044 = 1;
    public static final int INDEX_045 = 2;
    public static final int INDEX_046 = 8;
    public static final int INDEX_047 = 24;
    public static final int INDEX_048 = 2;
    public static final int INDEX_049 = 24;
    public static final int INDEX_050 = 3;
    public static final int INDEX_051 = 0;
    public static final int INDEX_052 = 9;
    public static final int INDEX_053 = 25;
    public static final int INDEX_054 = 3;
    public static final int INDEX_055 = 25;
    public static final int INDEX_056 = 0;
    public static final int INDEX_057 = 4;
    public static final int INDEX_058 = 1;
    public static final int INDEX_059 = 26;
    public static final int INDEX_060 = 4;
    public static final int INDEX_061 = 26;
    public static final int INDEX_062 = 1;
    public static final int INDEX_063 = 5;
    public static final int INDEX_064 = 2;
    public static final int INDEX_065 = 27;
    public static final int INDEX_066 = 5;
    public static final int INDEX_067 = 27;
    public static final int INDEX_068 = 2;
    public static final int INDEX_069 = 6;
    public static final int INDEX_070 = 3;
    public static final int INDEX_071 = 28;
    public static final int INDEX_072 = 6;
    public static final int INDEX_073 = 28;
    public static final int INDEX_074 = 3;
    public static final int INDEX_075 = 4;
    public static final int INDEX_076 = 29;
    public static final int INDEX_077 = 7;
    public static final int INDEX_078 = 29;
    public static final int INDEX_079 = 4;
    public static final int INDEX_080 = 0;
    public static final int INDEX_081 = 5;
    public static final int INDEX_082 = 30;
    public static final int INDEX_083 = 8;
    public static final int INDEX_084 = 30;
    public static final int INDEX_085 = 5;
    public static final int INDEX_086 = 1;
    public static final int INDEX_087 = 6;
    public static final int INDEX_088 = 31;
    public static final int INDEX_089 = 9;
    public static final int INDEX_090 = 31;
    public static final int INDEX_091 = 6;
    public static final int INDEX_092 = 2;
    public static final int INDEX_093 = 7;
    public static final int INDEX_094 = 32;
    public static final int INDEX_095 = 10;
    public static final int INDEX_096 = 32;
    public static final int INDEX_097 = 7;
    public static final int INDEX_098 = 3;
    public static final int INDEX_099 = 11;
    public static final int INDEX_100 = 33;
    public static final int INDEX_101 = 11;
    public static final int INDEX_102 = 33;
    public static final int INDEX_103 = 8;
    public static final int INDEX_104 = 4;
    public static final int INDEX_105 = 12;
    public static final int INDEX_106 = 34;
    public static final int INDEX_107 = 12;
    public static final int INDEX_108 = 34;
    public static final int INDEX_109 = 9;
    public static final int INDEX_110 = 5;
    public static final int INDEX_111 = 35;
    public static final int INDEX_112 = 13;
    public static final int INDEX_113 = 35;
    public static final int INDEX_114 = 10;
    public static final int INDEX_115 = 6;
    public static final int INDEX_116 = 0;
    /**
     * INDEX_116 and INDEX_117 are neighbors that both hold 0. The order of the constants says
     * nothing about the order of the slots they name.
     */
    public static final int INDEX_117 = 0;
    public static final int INDEX_118 = 36;
    public static final int INDEX_119 = 14;
    public static final int INDEX_120 = 36;
    public static final int INDEX_121 = 11;
    public static final int INDEX_122 = 7;
    public static final int INDEX_123 = 1;
    public static final int INDEX_124 = 0;
    public static final int INDEX_125 = 1;
    public static final int INDEX_126 = 37;
    public static final int INDEX_127 = 15;
    public static final int INDEX_128 = 37;
    public static final int INDEX_129 = 12;
    public static final int INDEX_130 = 8;
    public static final int INDEX_131 = 2;
    public static final int INDEX_132 = 2;
    public static final int INDEX_133 = 38;
    public static final int INDEX_134 = 16;
    public static final int INDEX_135 = 39;
    public static final int INDEX_136 = 15;
    public static final int INDEX_137 = 9;
    public static final int INDEX_138 = 3;
    public static final int INDEX_139 = 3;
    public static final int INDEX_140 = 39;
    public static final int INDEX_141 = 17;
    public static final int INDEX_142 = 40;
    public static final int INDEX_143 = 16;
    public static final int INDEX_144 = 10;
    public static final int INDEX_145 = 4;
    public static final int INDEX_146 = 4;
    public static final int INDEX_147 = 40;
    public static final int INDEX_148 = 18;
    public static final int INDEX_149 = 41;
    public static final int INDEX_150 = 11;
    public static final int INDEX_151 = 6;
    public static final int INDEX_152 = 0;
    public static final int INDEX_153 = 5;
    public static final int INDEX_154 = 41;
    public static final int INDEX_155 = 19;
    public static final int INDEX_156 = 0;
    public static final int INDEX_157 = 12;
    public static final int INDEX_158 = 7;
    public static final int INDEX_159 = 6;
    public static final int INDEX_160 = 42;
    public static final int INDEX_161 = 20;
    public static final int INDEX_162 = 13;
    public static final int INDEX_163 = 8;
    public static final int INDEX_164 = 7;
    public static final int INDEX_165 = 43;
    public static final int INDEX_166 = 21;
    public static final int INDEX_167 = 0;
    public static final int INDEX_168 = 14;
    public static final int INDEX_169 = 9;
    public static final int INDEX_170 = 0;
    public static final int INDEX_171 = 8;
    public static final int INDEX_172 = 44;
    public static final int INDEX_173 = 23;
    public static final int INDEX_174 = 1;
    public static final int INDEX_175 = 15;
    public static final int INDEX_176 = 10;
    public static final int INDEX_177 = 9;
    public static final int INDEX_178 = 45;
    public static final int INDEX_179 = 2;
    public static final int INDEX_180 = 16;
    public static final int INDEX_181 = 10;
    public static final int INDEX_182 = 46;
    public static final int INDEX_183 = 0;
    public static final int INDEX_184 = 19;
    public static final int INDEX_185 = 12;
    public static final int INDEX_186 = 47;
    public static final int INDEX_187 = 0;
    public static final int INDEX_188 = 1;
    public static final int INDEX_189 = 20;
    public static final int INDEX_190 = 0;
    public static final int INDEX_191 = 14;
    public static final int INDEX_192 = 48;
    public static final int INDEX_193 = 3;
    public static final int INDEX_194 = 1;
    public static final int INDEX_195 = 2;
    public static final int INDEX_196 = 21;
    public static final int INDEX_197 = 0;
    public static final int INDEX_198 = 1;
    /**
     * INDEX_204 through INDEX_206 are three zeros in a row. Position values repeat freely
     * throughout this list, so they cannot be used as unique keys.
     */
    public static final int INDEX_199 = 49;
    public static final int INDEX_200 = 1;
    public static final int INDEX_201 = 2;
    public static final int INDEX_202 = 0;
    public static final int INDEX_203 = 50;
    public static final int INDEX_204 = 0;
    public static final int INDEX_205 = 0;
    public static final int INDEX_206 = 0;
    public static final int INDEX_207 = 3;
    public static final int INDEX_208 = 51;
    public static final int INDEX_209 = 1;
    public static final int INDEX_210 = 1;
    public static final int INDEX_211 = 0;
    public static final int INDEX_212 = 4;
    public static final int INDEX_213 = 0;
    public static final int INDEX_214 = 52;
    public static final int INDEX_215 = 2;
    public static final int INDEX_216 = 2;
    public static final int INDEX_217 = 1;
    public static final int INDEX_218 = 5;
    public static final int INDEX_219 = 1;
    public static final int INDEX_220 = 53;
    public static final int INDEX_221 = 0;
    public static final int INDEX_222 = 3;
    public static final int INDEX_223 = 6;
    public static final int INDEX_224 = 2;
    public static final int INDEX_225 = 54;
    public static final int INDEX_226 = 1;
    public static final int INDEX_227 = 7;
    public static final int INDEX_228 = 3;
    public static final int INDEX_229 = 55;
    public static final int INDEX_230 = 3;
    public static final int INDEX_231 = 1;
    public static final int INDEX_232 = 0;
    public static final int INDEX_233 = 8;
    public static final int INDEX_234 = 4;
    public static final int INDEX_235 = 56;
    public static final int INDEX_236 = 4;
    public static final int INDEX_237 = 2;
    public static final int INDEX_238 = 1;
    public static final int INDEX_239 = 9;
    public static final int INDEX_240 = 5;
    public static final int INDEX_241 = 57;
    public static final int INDEX_242 = 5;
    public static final int INDEX_243 = 3;
    public static final int INDEX_244 = 2;
    public static final int INDEX_245 = 6;
    public static final int INDEX_246 = 58;
    public static final int INDEX_247 = 6;
    public static final int INDEX_248 = 4;
    public static final int INDEX_249 = 7;
    public static final int INDEX_250 = 59;
    public static final int INDEX_251 = 7;
    public static final int INDEX_252 = 5;
    public static final int INDEX_253 = 0;
    public static final int INDEX_254 = 2;
    public static final int INDEX_255 = 8;
    public static final int INDEX_256 = 60;
    public static final int INDEX_257 = 8;
    public static final int INDEX_258 = 7;
    public static final int INDEX_259 = 1;
    public static final int INDEX_260 = 3;
    public static final int INDEX_261 = 9;
    public static final int INDEX_262 = 61;
    public static final int INDEX_263 = 9;
    public static final int INDEX_264 = 8;
    public static final int INDEX_265 = 2;
    public static final int INDEX_266 = 4;
    public static final int INDEX_267 = 10;
    /**
     * The running sequence of larger values goes from 61 (INDEX_262) straight to 64 here. No
     * constant in the class holds 62 or 63.
     */
    public static final int INDEX_268 = 64;
    public static final int INDEX_269 = 10;
    public static final int INDEX_270 = 9;
    public static final int INDEX_271 = 5;
    public static final int INDEX_272 = 11;
    public static final int INDEX_273 = 65;
    public static final int INDEX_274 = 11;
    public static final int INDEX_275 = 10;
    public static final int INDEX_276 = 6;
    public static final int INDEX_277 = 12;
    public static final int INDEX_278 = 66;
    public static final int INDEX_279 = 1;
    public static final int INDEX_280 = 12;
    public static final int INDEX_281 = 0;
    public static final int INDEX_282 = 13;
    public static final int INDEX_283 = 67;
    public static final int INDEX_284 = 2;
    public static final int INDEX_285 = 13;
    public static final int INDEX_286 = 0;
    public static final int INDEX_287 = 1;
    public static final int INDEX_288 = 14;
    public static final int INDEX_289 = 68;
    public static final int INDEX_290 = 3;
    public static final int INDEX_291 = 14;
    public static final int INDEX_292 = 0;
    public static final int INDEX_293 = 1;
    public static final int INDEX_294 = 2;
    public static final int INDEX_295 = 15;
    public static final int INDEX_296 = 69;
    public static final int INDEX_297 = 5;
    public static final int INDEX_298 = 15;
    public static final int INDEX_299 = 0;
    public static final int INDEX_300 = 1;
    public static final int INDEX_301 = 2;
    public static final int INDEX_302 = 3;
    public static final int INDEX_303 = 0;
    public static final int INDEX_304 = 16;
    public static final int INDEX_305 = 70;
    public static final int INDEX_306 = 7;
    public static final int INDEX_307 = 16;
    public static final int INDEX_308 = 2;
    public static final int INDEX_309 = 2;
    public static final int INDEX_310 = 3;
    public static final int INDEX_311 = 4;
    public static final int INDEX_312 = 1;
    public static final int INDEX_313 = 17;
    /**
     * The last constant, 71, fits inside the long arrays such as ATTRS_019 (127 entries) and
     * ATTRS_133 (74 entries).
     */
    public static final int INDEX_314 = 71;

    /**
     * Has 29 entries, at positions 0 to 28. The value 2130969029 is at position 12 here, position
     * 3 in ATTRS_011, position 2 in ATTRS_022 and position 1 in ATTRS_048. A position therefore
     * only finds this id within one particular array. The field is final, but only the array
     * reference is fixed. A write to any element would be seen by every other reader of this
     * array.
     */
    public static final int[] ATTRS_001 = {
            2130968660, 2130968667, 2130968668, 2130968921, 2130968922, 2130968923, 2130968924, 2130968925,
            2130968926, 2130968967, 2130968994, 2130968995, 2130969029, 2130969166, 2130969174, 2130969180,
            2130969181, 2130969185, 2130969205, 2130969230, 2130969361, 2130969496, 2130969566, 2130969585,
            2130969586, 2130969719, 2130969723, 2130969866, 2130969880
    };

    /**
     * Has one entry, so 0 is its only valid position. The same value is also the first entry of
     * ATTRS_044, ATTRS_069 and ATTRS_102.
     */
    public static final int[] ATTRS_002 = {
            16842931
    };

    /**
     * Has a single entry. The same value is at position 0 in ATTRS_027 and position 11 in
     * ATTRS_039.
     */
    public static final int[] ATTRS_003 = {
            16843071
    };

    /**
     * Has length zero. A loop over it runs zero times, Arrays.binarySearch on it returns -1 for
     * any key, and any position, including 0, throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] ATTRS_004 = {
    };

    /**
     * Matches ATTRS_001 only at positions 0 and 1. At position 2 this array holds 2130968836,
     * while ATTRS_001 holds 2130968668 there.
     */
    public static final int[] ATTRS_005 = {
            2130968660, 2130968667, 2130968836, 2130969166, 2130969723, 2130969880
    };

    public static final int[] ATTRS_006 = {
            2130969060, 2130969212
    };

    public static final int[] ATTRS_007 = {
            16842994, 2130968735, 2130968738, 2130969349, 2130969350, 2130969492, 2130969657, 2130969665
    };

    /**
     * Has the same six values as ATTRS_124 but is a separate array object. So `ATTRS_008 ==
     * ATTRS_124` is false while Arrays.equals on the two is true, and a write to one element does
     * not change the other.
     */
    public static final int[] ATTRS_008 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * 16843161 is at position 1 here. It is at position 0 in ATTRS_010 and is the only entry of
     * ATTRS_125.
     */
    public static final int[] ATTRS_009 = {
            16842960, 16843161
    };

    public static final int[] ATTRS_010 = {
            16843161, 16843849, 16843850, 16843851
    };

    /**
     * Has 9 entries. 2130969029 moves to position 3 here, after three smaller values.
     */
    public static final int[] ATTRS_011 = {
            16842964, 16843919, 16844096, 2130969029, 2130969061, 2130969338, 2130969339, 2130969340,
            2130969709
    };

    public static final int[] ATTRS_012 = {
            2130969700, 2130969701, 2130969705, 2130969706
    };

    public static final int[] ATTRS_013 = {
            2130969334, 2130969335, 2130969336
    };

    /**
     * Also has length zero, with the same edge cases as ATTRS_004. Each array creation expression
     * yields its own object, so ATTRS_004 and ATTRS_014 are distinct even though both are empty.
     */
    public static final int[] ATTRS_014 = {
    };

    public static final int[] ATTRS_015 = {
            16843033, 2130969688, 2130969863, 2130969864
    };

    public static final int[] ATTRS_016 = {
            16843074, 2130969857, 2130969858, 2130969859
    };

    /**
     * Has 7 entries. Its first value, 16842804, also starts ATTRS_018, ATTRS_030, ATTRS_087,
     * ATTRS_114, ATTRS_115, ATTRS_134 and ATTRS_136.
     */
    public static final int[] ATTRS_017 = {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Has 22 entries. The values 2130969131, 2130969141, 2130969772 and 2130969827 also end
     * ATTRS_131, where 2130969131 sits at position 12 instead of position 16 here.
     */
    public static final int[] ATTRS_018 = {
            16842804, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657, 2130969007, 2130969008,
            2130969009, 2130969010, 2130969012, 2130969013, 2130969014, 2130969015, 2130969033, 2130969095,
            2130969131, 2130969141, 2130969259, 2130969342, 2130969772, 2130969827
    };

    /**
     * At 127 entries (positions 0 to 126), this is the longest array here. Every INDEX constant,
     * whose maximum is 73, falls inside its range.
     */
    public static final int[] ATTRS_019 = {
            16842839, 16842926, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583,
            2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968592,
            2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600,
            2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608,
            2130968609, 2130968610, 2130968616, 2130968623, 2130968624, 2130968625, 2130968626, 2130968651,
            2130968708, 2130968727, 2130968728, 2130968729, 2130968730, 2130968731, 2130968740, 2130968741,
            2130968782, 2130968793, 2130968849, 2130968850, 2130968851, 2130968853, 2130968854, 2130968855,
            2130968856, 2130968881, 2130968883, 2130968905, 2130968936, 2130968985, 2130968990, 2130968991,
            2130968997, 2130969002, 2130969020, 2130969021, 2130969025, 2130969026, 2130969028, 2130969180,
            2130969199, 2130969345, 2130969346, 2130969347, 2130969348, 2130969351, 2130969352, 2130969353,
            2130969354, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969526, 2130969527,
            2130969528, 2130969565, 2130969567, 2130969593, 2130969595, 2130969596, 2130969597, 2130969622,
            2130969627, 2130969629, 2130969630, 2130969676, 2130969677, 2130969735, 2130969795, 2130969797,
            2130969798, 2130969799, 2130969801, 2130969802, 2130969803, 2130969804, 2130969815, 2130969816,
            2130969883, 2130969884, 2130969886, 2130969887, 2130969936, 2130969951, 2130969952, 2130969953,
            2130969954, 2130969955, 2130969956, 2130969957, 2130969958, 2130969959, 2130969960
    };

    /**
     * Has 27 entries. The run 2130968671 to 2130968675 is followed by 2130968677, with 2130968676
     * left out, so position and value stop rising in step at that point.
     */
    public static final int[] ATTRS_020 = {
            2130968649, 2130968661, 2130968671, 2130968672, 2130968673, 2130968674, 2130968675, 2130968677,
            2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685,
            2130968686, 2130968687, 2130969182, 2130969183, 2130969258, 2130969422, 2130969426, 2130969503,
            2130969505, 2130969934, 2130969935
    };

    public static final int[] ATTRS_021 = {
            16843065, 2130969171, 2130969206, 2130969211, 2130969436, 2130969648, 2130969650, 2130969895,
            2130969898, 2130969905
    };

    /**
     * Has 17 entries. The consecutive values 2130969079 to 2130969085 fill positions 3 to 9, so
     * within that stretch value equals 2130969076 plus position.
     */
    public static final int[] ATTRS_022 = {
            2130968621, 2130968669, 2130969029, 2130969079, 2130969080, 2130969081, 2130969082, 2130969083,
            2130969084, 2130969085, 2130969175, 2130969431, 2130969495, 2130969518, 2130969520, 2130969521,
            2130969607
    };

    /**
     * Has 5 entries and ends with 2130969634 and 2130969642 at positions 3 and 4. ATTRS_084 holds
     * only that pair, at positions 0 and 1.
     */
    public static final int[] ATTRS_023 = {
            16843072, 2130968911, 2130969224, 2130969634, 2130969642
    };

    /**
     * Has 24 entries. It holds 2130969369, 2130969370, 2130969371, 2130969518, 2130969520,
     * 2130969521 and 2130969525, all of which are also in ATTRS_061 at smaller positions.
     */
    public static final int[] ATTRS_024 = {
            16843039, 16843040, 16843840, 2130968669, 2130968694, 2130968695, 2130968696, 2130968697,
            2130968698, 2130968700, 2130968701, 2130968702, 2130968703, 2130969149, 2130969369, 2130969370,
            2130969371, 2130969518, 2130969520, 2130969521, 2130969525, 2130969634, 2130969642, 2130969647
    };

    /**
     * Has one entry, so only position 0 reads it.
     */
    public static final int[] ATTRS_025 = {
            2130968630
    };

    public static final int[] ATTRS_026 = {
            2130969592, 2130969645
    };

    /**
     * Has 13 entries. 2130968930 is at position 10 here but position 3 in ATTRS_117, because
     * ATTRS_117 also holds 2130968929 and 2130968932, which this array does not.
     */
    public static final int[] ATTRS_027 = {
            16843071, 16843072, 2130968757, 2130968758, 2130968759, 2130968761, 2130968762, 2130968763,
            2130968927, 2130968928, 2130968930, 2130968931, 2130968933
    };

    /**
     * Holds the eleven consecutive values 2130968765 to 2130968775, so value equals 2130968765
     * plus position. For example, position 4 gives 2130968769, and position 10 is the last.
     */
    public static final int[] ATTRS_028 = {
            2130968765, 2130968766, 2130968767, 2130968768, 2130968769, 2130968770, 2130968771, 2130968772,
            2130968773, 2130968774, 2130968775
    };

    public static final int[] ATTRS_029 = {
            16843016, 2130968779, 2130968780, 2130968781
    };

    /**
     * Has 42 entries, at positions 0 to 41. The first seven are the smaller values, and the later
     * ones ascend through 2130969832 at position 41.
     */
    public static final int[] ATTRS_030 = {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968785, 2130968786,
            2130968790, 2130968791, 2130968794, 2130968795, 2130968796, 2130968798, 2130968799, 2130968800,
            2130968801, 2130968802, 2130968803, 2130968804, 2130968809, 2130968810, 2130968811, 2130968813,
            2130968829, 2130968830, 2130968831, 2130968832, 2130968833, 2130968834, 2130968835, 2130969047,
            2130969172, 2130969186, 2130969191, 2130969609, 2130969634, 2130969642, 2130969653, 2130969817,
            2130969832
    };

    /**
     * Has 7 entries. 2130969631 and 2130969668 are at positions 4 and 6 here, and at positions 2
     * and 3 in ATTRS_076.
     */
    public static final int[] ATTRS_031 = {
            2130968784, 2130968805, 2130968806, 2130968807, 2130969631, 2130969666, 2130969668
    };

    public static final int[] ATTRS_032 = {
            2130969207, 2130969209, 2130969210
    };

    public static final int[] ATTRS_033 = {
            2130968825, 2130968828
    };

    /**
     * 2130969400 is at position 1 here and is the only entry of ATTRS_108.
     */
    public static final int[] ATTRS_034 = {
            2130968826, 2130969400, 2130969632
    };

    /**
     * Has 24 entries. The consecutive values 2130969063 to 2130969070 fill positions 4 to 11.
     */
    public static final int[] ATTRS_035 = {
            2130968840, 2130968841, 2130968842, 2130968934, 2130969063, 2130969064, 2130969065, 2130969066,
            2130969067, 2130969068, 2130969069, 2130969070, 2130969078, 2130969143, 2130969425, 2130969616,
            2130969618, 2130969710, 2130969866, 2130969868, 2130969869, 2130969876, 2130969879, 2130969882
    };

    public static final int[] ATTRS_036 = {
            2130969272, 2130969273
    };

    public static final int[] ATTRS_037 = {
            16843173, 16843551, 16844359, 2130968631, 2130969254
    };

    /**
     * Shares its first two values with ATTRS_080. The arrays then diverge: 2130968742 is at
     * position 2 here but position 5 in ATTRS_080, after 2130968734, 2130968736 and 2130968737.
     */
    public static final int[] ATTRS_038 = {
            16843015, 2130968732, 2130968742, 2130968743
    };

    /**
     * Has 124 entries, at positions 0 to 123. It overlaps heavily with ATTRS_042, but positions
     * drift between them. For example, 2130968636 is at position 27 here and at position 29 in
     * ATTRS_042, because ATTRS_042 inserts 16843189 and 16843190 earlier.
     */
    public static final int[] ATTRS_039 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556,
            16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968636, 2130968639,
            2130968689, 2130968690, 2130968691, 2130968777, 2130968916, 2130968917, 2130969006, 2130969111,
            2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117, 2130969118, 2130969119,
            2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126, 2130969127, 2130969128,
            2130969129, 2130969162, 2130969274, 2130969275, 2130969276, 2130969277, 2130969278, 2130969279,
            2130969280, 2130969281, 2130969282, 2130969283, 2130969284, 2130969285, 2130969286, 2130969287,
            2130969288, 2130969289, 2130969290, 2130969291, 2130969292, 2130969293, 2130969294, 2130969295,
            2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303,
            2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310, 2130969311,
            2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969332, 2130969337, 2130969486, 2130969487, 2130969534, 2130969542, 2130969563,
            2130969587, 2130969588, 2130969589, 2130969908, 2130969910, 2130969912, 2130969941
    };

    /**
     * Has 115 entries. It includes the run 16842965 to 16842969 at positions 1 to 5, which
     * ATTRS_039 and ATTRS_042 lack. As a result, the values that all three share sit at different
     * positions here.
     */
    public static final int[] ATTRS_040 = {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997,
            16842998, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699,
            16843700, 16843701, 16843702, 16843840, 16844091, 16844092, 2130968689, 2130968690, 2130968691,
            2130968777, 2130968817, 2130968818, 2130968819, 2130968820, 2130968821, 2130968913, 2130968916,
            2130968917, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115, 2130969116, 2130969117,
            2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123, 2130969125, 2130969126,
            2130969127, 2130969128, 2130969129, 2130969162, 2130969266, 2130969274, 2130969275, 2130969276,
            2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283, 2130969284,
            2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291, 2130969292,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969333, 2130969337
    };

    public static final int[] ATTRS_041 = {
            2130968919, 2130969547
    };

    /**
     * Has 123 entries. Its run 2130969274 to 2130969314 skips 2130969292 and 2130969315, so ids
     * after each gap sit one position earlier than they would in an unbroken run.
     */
    public static final int[] ATTRS_042 = {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002,
            16843039, 16843040, 16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554,
            16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840,
            2130968636, 2130968639, 2130968689, 2130968690, 2130968691, 2130968777, 2130968912, 2130968916,
            2130968917, 2130968984, 2130969006, 2130969111, 2130969112, 2130969113, 2130969114, 2130969115,
            2130969116, 2130969117, 2130969118, 2130969119, 2130969120, 2130969121, 2130969122, 2130969123,
            2130969125, 2130969126, 2130969127, 2130969128, 2130969129, 2130969162, 2130969274, 2130969275,
            2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282, 2130969283,
            2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290, 2130969291,
            2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300,
            2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308,
            2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969316, 2130969317,
            2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326,
            2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969486, 2130969487, 2130969534,
            2130969542, 2130969563, 2130969589, 2130969698, 2130969910, 2130969912
    };

    public static final int[] ATTRS_043 = {
            2130969253, 2130969708
    };

    /**
     * Has 7 entries. Its first value equals the only entry of ATTRS_002.
     */
    public static final int[] ATTRS_044 = {
            16842931, 2130969269, 2130969270, 2130969271, 2130969320, 2130969330, 2130969331
    };

    /**
     * Has 11 entries. 2130968967 is missing between 2130968966 and 2130968968, so 2130968968 is at
     * position 7, not 8. That missing value is at position 9 in ATTRS_001.
     */
    public static final int[] ATTRS_045 = {
            2130968648, 2130968961, 2130968962, 2130968963, 2130968964, 2130968965, 2130968966, 2130968968,
            2130968969, 2130968970, 2130969433
    };

    public static final int[] ATTRS_046 = {
            2130968646, 2130968647, 2130968688, 2130968848, 2130969011, 2130969148, 2130969675, 2130969838
    };

    /**
     * Has one entry, 2130969029, which occurs in many longer arrays at other positions.
     */
    public static final int[] ATTRS_047 = {
            2130969029
    };

    public static final int[] ATTRS_048 = {
            2130968839, 2130969029, 2130969071, 2130969072, 2130969172, 2130969653, 2130969658
    };

    /**
     * ATTRS_051 holds just this array's first value. Position 0 reads the same id from either
     * array, and position 1 is valid only here.
     */
    public static final int[] ATTRS_049 = {
            2130968692, 2130968693
    };

    /**
     * Has 17 entries. It ends with 2130969634, 2130969642 and 2130969653 before 2130969928 at
     * position 16.
     */
    public static final int[] ATTRS_050 = {
            16842766, 2130968669, 2130968670, 2130968707, 2130969029, 2130969047, 2130969086, 2130969087,
            2130969172, 2130969184, 2130969424, 2130969583, 2130969609, 2130969634, 2130969642, 2130969653,
            2130969928
    };

    public static final int[] ATTRS_051 = {
            2130968692
    };

    public static final int[] ATTRS_052 = {
            2130969241, 2130969343
    };

    /**
     * Holds the eight consecutive values 2130969132 to 2130969139, so value equals 2130969132 plus
     * position. Position 7, the last, gives 2130969139.
     */
    public static final int[] ATTRS_053 = {
            2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138, 2130969139
    };

    public static final int[] ATTRS_054 = {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969130, 2130969140, 2130969141, 2130969142,
            2130969917
    };

    public static final int[] ATTRS_055 = {
            16843017, 16843264, 2130969145
    };

    /**
     * ATTRS_057 is this array without its middle entry. So 16842961 is at position 2 here and
     * position 1 there.
     */
    public static final int[] ATTRS_056 = {
            16842755, 16842960, 16842961
    };

    public static final int[] ATTRS_057 = {
            16842755, 16842961
    };

    /**
     * Has 12 entries, at positions 0 to 11, with two runs: 16843169 to 16843172 and 16844048 to
     * 16844051.
     */
    public static final int[] ATTRS_058 = {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051
    };

    public static final int[] ATTRS_059 = {
            16843173, 16844052
    };

    public static final int[] ATTRS_060 = {
            2130968633, 2130968704, 2130968726, 2130968935, 2130968956, 2130969200, 2130969201, 2130969202,
            2130969203, 2130969516, 2130969611, 2130969612, 2130969613, 2130969943
    };

    /**
     * Has 8 entries. Seven are also in ATTRS_024, and 2130969523 at position 6 is the one that is
     * not.
     */
    public static final int[] ATTRS_061 = {
            2130969369, 2130969370, 2130969371, 2130969518, 2130969520, 2130969521, 2130969523, 2130969525
    };

    /**
     * Has 19 entries. Unlike ATTRS_063 and ATTRS_065, it keeps 16843552 and 16843553 and holds
     * 2130969908, so its later positions differ from theirs.
     */
    public static final int[] ATTRS_062 = {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843770, 16843840, 2130968960, 2130969147, 2130969486, 2130969488, 2130969908, 2130969910,
            2130969912
    };

    /**
     * Has 21 entries. The first 16 match ATTRS_065, and the last five are 2130969945 to
     * 2130969949. Here 2130969945 is at position 16, while in ATTRS_065 it is at position 17,
     * because that array ends with 2130969944 to 2130969948.
     */
    public static final int[] ATTRS_063 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968960, 2130969147, 2130969486, 2130969488, 2130969910, 2130969912, 2130969945,
            2130969946, 2130969947, 2130969948, 2130969949
    };

    /**
     * Has 12 entries. The consecutive values 2130969536 to 2130969539 fill positions 7 to 10.
     */
    public static final int[] ATTRS_064 = {
            2130968960, 2130969006, 2130969147, 2130969251, 2130969488, 2130969534, 2130969536, 2130969537,
            2130969538, 2130969539, 2130969669, 2130969910
    };

    /**
     * Has the same length and first 16 entries as ATTRS_063. Only positions 16 to 20 differ, each
     * holding a value one lower than ATTRS_063 holds there.
     */
    public static final int[] ATTRS_065 = {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968960, 2130969147, 2130969486, 2130969488, 2130969910, 2130969912, 2130969944,
            2130969945, 2130969946, 2130969947, 2130969948
    };

    public static final int[] ATTRS_066 = {
            2130969147, 2130969488, 2130969489, 2130969490, 2130969506, 2130969508, 2130969509, 2130969914,
            2130969915, 2130969916, 2130969938, 2130969939, 2130969940
    };

    /**
     * Has 76 entries, at positions 0 to 75. Its run 2130969274 to 2130969329 skips 2130969308 and
     * 2130969320, which shifts later ids relative to ATTRS_039.
     */
    public static final int[] ATTRS_067 = {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702,
            2130968689, 2130968690, 2130968691, 2130968777, 2130968916, 2130968917, 2130969162, 2130969274,
            2130969275, 2130969276, 2130969277, 2130969278, 2130969279, 2130969280, 2130969281, 2130969282,
            2130969283, 2130969284, 2130969285, 2130969286, 2130969287, 2130969288, 2130969289, 2130969290,
            2130969291, 2130969292, 2130969293, 2130969294, 2130969295, 2130969296, 2130969297, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
            2130969307, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969316, 2130969317, 2130969318, 2130969319, 2130969321, 2130969322, 2130969323, 2130969324,
            2130969325, 2130969326, 2130969327, 2130969328, 2130969329, 2130969332, 2130969337, 2130969423,
            2130969428, 2130969435, 2130969439
    };

    /**
     * Has 9 entries. 16842948 is at position 1 here, behind 16842927, but at position 0 in
     * ATTRS_142 and several longer arrays.
     */
    public static final int[] ATTRS_068 = {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968995, 2130969000, 2130969429, 2130969651
    };

    public static final int[] ATTRS_069 = {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[] ATTRS_070 = {
            2130969204, 2130969208, 2130969904
    };

    public static final int[] ATTRS_071 = {
            16843436, 16843437
    };

    /**
     * Has 5 entries. The consecutive values 2130968662 to 2130968665 fill positions 0 to 3, then
     * 2130968669 jumps past three values at position 4.
     */
    public static final int[] ATTRS_072 = {
            2130968662, 2130968663, 2130968664, 2130968665, 2130968669
    };

    /**
     * Holds the six consecutive values 2130969372 to 2130969377, so value equals 2130969372 plus
     * position.
     */
    public static final int[] ATTRS_073 = {
            2130969372, 2130969373, 2130969374, 2130969375, 2130969376, 2130969377
    };

    public static final int[] ATTRS_074 = {
            16843296, 16843916, 2130969019, 2130969661, 2130969662, 2130969663, 2130969664
    };

    /**
     * Has 22 entries. 16843191 to 16843194 fill positions 1 to 4 here and positions 0 to 3 in
     * ATTRS_078.
     */
    public static final int[] ATTRS_075 = {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968669, 2130968670, 2130968944,
            2130969029, 2130969185, 2130969187, 2130969188, 2130969189, 2130969192, 2130969193, 2130969609,
            2130969634, 2130969642, 2130969711, 2130969712, 2130969881
    };

    public static final int[] ATTRS_076 = {
            16842766, 2130968783, 2130969631, 2130969668
    };

    /**
     * Has 11 entries. It ends with the consecutive values 2130969961 to 2130969963 at positions 8
     * to 10.
     */
    public static final int[] ATTRS_077 = {
            16843277, 2130968669, 2130968971, 2130968972, 2130968973, 2130968974, 2130969502, 2130969594,
            2130969961, 2130969962, 2130969963
    };

    public static final int[] ATTRS_078 = {
            16843191, 16843192, 16843193, 16843194, 2130969222, 2130969234, 2130969235, 2130969242,
            2130969243, 2130969248
    };

    /**
     * Has 13 entries. The values 2130968787 to 2130968790 fill positions 3 to 6.
     */
    public static final int[] ATTRS_079 = {
            16843237, 2130968760, 2130968785, 2130968787, 2130968788, 2130968789, 2130968790, 2130969609,
            2130969634, 2130969642, 2130969702, 2130969711, 2130969712
    };

    /**
     * Has 11 entries, with 2130969930 at its last position, 10. That value is at position 1 in
     * ATTRS_083 and is the only entry of ATTRS_128.
     */
    public static final int[] ATTRS_080 = {
            16843015, 2130968732, 2130968734, 2130968736, 2130968737, 2130968742, 2130968776, 2130968792,
            2130969050, 2130969057, 2130969930
    };

    public static final int[] ATTRS_081 = {
            2130969703, 2130969704
    };

    public static final int[] ATTRS_082 = {
            2130968996, 2130968998, 2130968999, 2130969001, 2130969260
    };

    public static final int[] ATTRS_083 = {
            2130968742, 2130969930
    };

    /**
     * Holds only the pair 2130969634 and 2130969642. The same pair also ends ATTRS_023, ATTRS_101
     * and ATTRS_121, at higher positions.
     */
    public static final int[] ATTRS_084 = {
            2130969634, 2130969642
    };

    public static final int[] ATTRS_085 = {
            2130969842, 2130969843, 2130969844, 2130969845, 2130969899, 2130969900, 2130969901
    };

    /**
     * Differs from ATTRS_087 only at position 0. Positions 1 and 2 read the same ids from either
     * array.
     */
    public static final int[] ATTRS_086 = {
            16843958, 16844159, 2130969342
    };

    public static final int[] ATTRS_087 = {
            16842804, 16844159, 2130969342
    };

    public static final int[] ATTRS_088 = {
            2130968669, 2130968827, 2130969252
    };

    public static final int[] ATTRS_089 = {
            2130969362, 2130969364, 2130969495, 2130969720, 2130969867
    };

    /**
     * Has 6 entries. ATTRS_091 holds five of them but has 16843233 where this array has 16843232.
     */
    public static final int[] ATTRS_090 = {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Has 23 entries, at positions 0 to 22. The consecutive values 16843233 to 16843237 fill
     * positions 7 to 11.
     */
    public static final int[] ATTRS_091 = {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
            16843235, 16843236, 16843237, 16843375, 2130968591, 2130968611, 2130968613, 2130968632, 2130968920,
            2130969192, 2130969193, 2130969504, 2130969649, 2130969889
    };

    public static final int[] ATTRS_092 = {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969582, 2130969713
    };

    /**
     * Holds the six consecutive values 2130969440 to 2130969445, so value equals 2130969440 plus
     * position.
     */
    public static final int[] ATTRS_093 = {
            2130969440, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445
    };

    public static final int[] ATTRS_094 = {
            2130968636, 2130968639, 2130969006, 2130969485, 2130969487, 2130969534, 2130969587, 2130969588,
            2130969589, 2130969910
    };

    public static final int[] ATTRS_095 = {
            2130969507, 2130969510
    };

    public static final int[] ATTRS_096 = {
            2130968642, 2130968957, 2130969266, 2130969446, 2130969486, 2130969654
    };

    public static final int[] ATTRS_097 = {
            2130968975, 2130969267
    };

    public static final int[] ATTRS_098 = {
            2130969769, 2130969770, 2130969771
    };

    public static final int[] ATTRS_099 = {
            16843093, 16843097, 16843173, 2130969368, 2130969634
    };

    /**
     * Has 16 entries. The consecutive values 2130969245 to 2130969248 fill positions 11 to 14.
     */
    public static final int[] ATTRS_100 = {
            2130968614, 2130968669, 2130969029, 2130969220, 2130969221, 2130969226, 2130969227, 2130969231,
            2130969232, 2130969233, 2130969245, 2130969246, 2130969247, 2130969248, 2130969257, 2130969430
    };

    public static final int[] ATTRS_101 = {
            2130969165, 2130969229, 2130969432, 2130969518, 2130969523, 2130969525, 2130969634, 2130969642
    };

    /**
     * Has 36 entries. The consecutive values 2130969233 to 2130969240 fill positions 16 to 23.
     */
    public static final int[] ATTRS_102 = {
            16842931, 16842964, 16842973, 16843039, 2130968710, 2130968998, 2130968999, 2130969017,
            2130969029, 2130969165, 2130969221, 2130969223, 2130969225, 2130969226, 2130969227, 2130969228,
            2130969233, 2130969234, 2130969235, 2130969236, 2130969237, 2130969238, 2130969239, 2130969240,
            2130969244, 2130969246, 2130969248, 2130969249, 2130969430, 2130969634, 2130969642, 2130969714,
            2130969715, 2130969716, 2130969717, 2130969890
    };

    public static final int[] ATTRS_103 = {
            2130968824, 2130969768
    };

    /**
     * Has 19 entries. The consecutive values 2130969683 to 2130969687 fill positions 11 to 15, and
     * 2130969891 to 2130969893 end the array at positions 16 to 18.
     */
    public static final int[] ATTRS_104 = {
            2130968650, 2130969003, 2130969004, 2130969005, 2130969341, 2130969419, 2130969427, 2130969491,
            2130969500, 2130969512, 2130969610, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687,
            2130969891, 2130969892, 2130969893
    };

    public static final int[] ATTRS_105 = {
            16843126, 16843465, 2130969515
    };

    public static final int[] ATTRS_106 = {
            2130969699
    };

    public static final int[] ATTRS_107 = {
            16842972, 16843551, 2130969308, 2130969486, 2130969941
    };

    public static final int[] ATTRS_108 = {
            2130969400
    };

    public static final int[] ATTRS_109 = {
            2130969437, 2130969933
    };

    public static final int[] ATTRS_110 = {
            2130969517, 2130969524
    };

    /**
     * Has 12 entries. The consecutive values 2130969088 to 2130969092 fill positions 3 to 7.
     */
    public static final int[] ATTRS_111 = {
            16842948, 16842987, 16842993, 2130969088, 2130969089, 2130969090, 2130969091, 2130969092,
            2130969268, 2130969608, 2130969674, 2130969689
    };

    public static final int[] ATTRS_112 = {
            2130969214
    };

    public static final int[] ATTRS_113 = {
            2130968699
    };

    public static final int[] ATTRS_114 = {
            16842804, 16843087, 16843088, 2130968669, 2130968976, 2130968978, 2130969029, 2130969144,
            2130969173, 2130969495, 2130969711, 2130969712, 2130969865
    };

    /**
     * Has 29 entries, at positions 0 to 28. The first seven are the smaller values, then the
     * larger ones continue up to 2130969942.
     */
    public static final int[] ATTRS_115 = {
            16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968637, 2130968638,
            2130968652, 2130968659, 2130968669, 2130968829, 2130968910, 2130968977, 2130969150, 2130969165,
            2130969173, 2130969194, 2130969265, 2130969590, 2130969591, 2130969619, 2130969620, 2130969621,
            2130969718, 2130969727, 2130969929, 2130969942
    };

    /**
     * Has 10 entries, from 2130968939 to 2130968949 with 2130968944 left out. So position 5 holds
     * 2130968945, not 2130968944. The missing value appears in ATTRS_075.
     */
    public static final int[] ATTRS_116 = {
            2130968939, 2130968940, 2130968941, 2130968942, 2130968943, 2130968945, 2130968946, 2130968947,
            2130968948, 2130968949
    };

    /**
     * Has 11 entries. The consecutive values 2130968927 to 2130968933 fill positions 0 to 6.
     */
    public static final int[] ATTRS_117 = {
            2130968927, 2130968928, 2130968929, 2130968930, 2130968931, 2130968932, 2130968933, 2130969634,
            2130969642, 2130969711, 2130969712
    };

    public static final int[] ATTRS_118 = {
            16843039, 16843040, 16843840, 2130968669, 2130968694, 2130968938, 2130969634, 2130969642
    };

    /**
     * Has 30 entries. 2130969904 is at its last position, 29, and at position 2 in ATTRS_070.
     */
    public static final int[] ATTRS_119 = {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969163, 2130969164, 2130969255, 2130969256,
            2130969438, 2130969839, 2130969840, 2130969841, 2130969846, 2130969847, 2130969848, 2130969852,
            2130969853, 2130969854, 2130969855, 2130969856, 2130969860, 2130969861, 2130969862, 2130969895,
            2130969896, 2130969897, 2130969902, 2130969903, 2130969904
    };

    public static final int[] ATTRS_120 = {
            2130969671, 2130969672, 2130969673
    };

    public static final int[] ATTRS_121 = {
            16843039, 2130968612, 2130968640, 2130968666, 2130968669, 2130968670, 2130969029, 2130969420,
            2130969634, 2130969642
    };

    public static final int[] ATTRS_122 = {
            16842930, 16843126, 16843131, 16843362, 2130969566
    };

    public static final int[] ATTRS_123 = {
            16842960, 2130968918
    };

    /**
     * Has the same contents as ATTRS_008 but is stored separately. A change meant for both has to
     * be made in each.
     */
    public static final int[] ATTRS_124 = {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    public static final int[] ATTRS_125 = {
            16843161
    };

    public static final int[] ATTRS_126 = {
            2130968979
    };

    public static final int[] ATTRS_127 = {
            16843044, 16843045, 16843074, 2130969656, 2130969682, 2130969731, 2130969732, 2130969736,
            2130969849, 2130969850, 2130969851, 2130969894, 2130969906, 2130969907
    };

    public static final int[] ATTRS_128 = {
            2130969930
    };

    public static final int[] ATTRS_129 = {
            16842754, 16842994, 16843087
    };

    /**
     * Has 27 entries, running from 2130969739 but skipping 2130969761 and 2130969764. So value
     * equals 2130969739 plus position only up to position 21 (2130969760). Position 22 holds
     * 2130969762, and position 24 holds 2130969765.
     */
    public static final int[] ATTRS_130 = {
            2130969739, 2130969740, 2130969741, 2130969742, 2130969743, 2130969744, 2130969745, 2130969746,
            2130969747, 2130969748, 2130969749, 2130969750, 2130969751, 2130969752, 2130969753, 2130969754,
            2130969755, 2130969756, 2130969757, 2130969758, 2130969759, 2130969760, 2130969762, 2130969763,
            2130969765, 2130969766, 2130969767
    };

    /**
     * Has 16 entries. The consecutive values 16843105 to 16843108 fill positions 6 to 9.
     */
    public static final int[] ATTRS_131 = {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
            16843108, 16843692, 16844165, 2130969131, 2130969141, 2130969772, 2130969827
    };

    public static final int[] ATTRS_132 = {
            2130969822
    };

    /**
     * Has 74 entries, at positions 0 to 73. INDEX_016, the largest constant at 73, matches its
     * last slot exactly, and no larger position fits.
     */
    public static final int[] ATTRS_133 = {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968715, 2130968716,
            2130968717, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968723, 2130968724,
            2130968725, 2130968950, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968958,
            2130968959, 2130969037, 2130969038, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
            2130969044, 2130969051, 2130969052, 2130969053, 2130969054, 2130969055, 2130969056, 2130969058,
            2130969059, 2130969062, 2130969167, 2130969168, 2130969169, 2130969170, 2130969176, 2130969177,
            2130969178, 2130969179, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969544,
            2130969545, 2130969546, 2130969579, 2130969580, 2130969581, 2130969634, 2130969642, 2130969691,
            2130969692, 2130969693, 2130969694, 2130969695, 2130969696, 2130969697, 2130969724, 2130969725,
            2130969726
    };

    public static final int[] ATTRS_134 = {
            16842804, 2130969045, 2130969046
    };

    /**
     * Has 30 entries. 2130968921 to 2130968926 fill positions 5 to 10 here and positions 3 to 8 in
     * ATTRS_001.
     */
    public static final int[] ATTRS_135 = {
            16842927, 16843072, 2130968733, 2130968837, 2130968838, 2130968921, 2130968922, 2130968923,
            2130968924, 2130968925, 2130968926, 2130969361, 2130969363, 2130969421, 2130969430, 2130969493,
            2130969494, 2130969566, 2130969719, 2130969721, 2130969722, 2130969866, 2130969870, 2130969871,
            2130969872, 2130969873, 2130969874, 2130969875, 2130969877, 2130969878
    };

    public static final int[] ATTRS_136 = {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968669, 2130969652
    };

    /**
     * Has 12 entries. Compared with ATTRS_062, it starts at 16843552 instead of 16843551, so each
     * shared value is one position earlier here.
     */
    public static final int[] ATTRS_137 = {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560,
            16843770, 16843840, 2130969908
    };

    public static final int[] ATTRS_138 = {
            16842960, 2130968658, 2130968914, 2130968915, 2130969023, 2130969267, 2130969483, 2130969534,
            2130969690, 2130969909, 2130969911
    };

    /**
     * Has 5 entries. Its first value, 2130968918, is at position 1 in ATTRS_123.
     */
    public static final int[] ATTRS_139 = {
            2130968918, 2130969603, 2130969604, 2130969605, 2130969606
    };

    public static final int[] ATTRS_140 = {
            16842752, 16842970, 2130969519, 2130969522, 2130969837
    };

    public static final int[] ATTRS_141 = {
            16842964, 2130968669, 2130968670
    };

    /**
     * Has one entry, 16842948. The same value is at position 0 of ATTRS_039, ATTRS_040, ATTRS_042,
     * ATTRS_067 and ATTRS_111, but at position 1 of ATTRS_068.
     */
    public static final int[] ATTRS_142 = {
            16842948
    };

    /**
     * Has three entries, so only positions 0 to 2 are valid. 16842994 and 16842995 are adjacent
     * values at positions 1 and 2.
     */
    public static final int[] ATTRS_143 = {
            16842960, 16842994, 16842995
    };

}
