/*
 * Holds shared int, char and String constants. All are compile-time constants, so the compiler
 * copies their values into each class that uses them, and changing one here needs those classes
 * rebuilt too. Values repeat across groups (MODE_ONE, SORT_ONE, STATE_ONE and LOAD_ONE all equal
 * 1), so a bare int cannot tell which group it came from; the caller's context decides.
 */
package com.telbelio.app.ahuitu.constants;

public class AppConstants {
     /**
      * These are twenty consecutive codes, 303 through 322, none of which overlaps the 1001 to
      * 1005 codes in RequestCodes.
      */
     public final static int REQUEST_CODE_303 = 303;
     public final static int REQUEST_CODE_304 = 304;
     public final static int REQUEST_CODE_305 = 305;
     public final static int REQUEST_CODE_306 = 306;
     public final static int REQUEST_CODE_307 = 307;
     public final static int REQUEST_CODE_308 = 308;
     public final static int REQUEST_CODE_309 = 309;
     public final static int REQUEST_CODE_310 = 310;
     public final static int REQUEST_CODE_311 = 311;
     public final static int REQUEST_CODE_312 = 312;
     public final static int REQUEST_CODE_313 = 313;
     public final static int REQUEST_CODE_314 = 314;
     public final static int REQUEST_CODE_315 = 315;
     public final static int REQUEST_CODE_316 = 316;
     public final static int REQUEST_CODE_317 = 317;
     public final static int REQUEST_CODE_318 = 318;
     public final static int REQUEST_CODE_319 = 319;
     public final static int REQUEST_CODE_320 = 320;
     public final static int REQUEST_CODE_321 = 321;
     public final static int REQUEST_CODE_322 = 322;

     /**
      * RESULT_CODE_416_ALT below has the same value, so tests against either match the same int,
      * and both cannot label cases in one switch.
      */
     public final static int RESULT_CODE_416 = 416;
     public final static int ERROR_CODE_400 = 400;
     public final static int ERROR_CODE_401 = 401;
     public final static int ERROR_CODE_402 = 402;
     public final static int ERROR_CODE_403 = 403;
     public final static int ERROR_CODE_404 = 404;
     public final static int MODE_ONE = 1;
     public final static int MODE_TWO = 2;
     public final static int MODE_THREE = 3;
     public final static int SORT_ONE = 1;
     public final static int SORT_TWO = 2;
     public final static int SORT_THREE = 3;
     public final static int STATE_NONE = 0;
     public final static int STATE_ONE = 1;
     public final static int STATE_TWO = 2;
     /**
      * This is a charset name, and lookups by charset name ignore case, so it resolves the same as
      * "UTF-8".
      */
     public final static String ENCODING = "utf-8";
     public final static int LOAD_ONE = 1;
     public final static int LOAD_TWO = 2;
     public final static int LOAD_THREE = 3;
     /**
      * NO_VALUE_NEGATIVE, INVALID_ID and NEGATIVE_ONE are all -1, and NO_VALUE_ZERO equals
      * PAGE_ZERO, INDEX_ZERO and the other zero constants.
      */
     public final static int NO_VALUE_NEGATIVE = -1;
     public final static int NO_VALUE_ZERO = 0;
     public final static int INVALID_ID = -1;
     public final static int PAGE_ZERO = 0;
     public final static int PAGE_ONE = 1;
     public final static int PAGE_TWO = 2;
     public final static String FIRST_PAGE_KEY = "firstpage";
     /**
      * This is a bare host name with no scheme, so anything that needs a full URL has to add one.
      */
     public final static String BAIDU_URL = "www.baidu.com";
     /**
      * This is a char, not an int: CHAR_ONE == 1 is false because '1' has code 49, and it never
      * equals the String STRING_ONE either.
      */
     public static final char CHAR_ONE = '1';
     public static final int VIEW_ZERO = 0;
     public static final int VIEW_ONE = 1;
     public static final int VIEW_TWO = 2;
     public static final String DEVICE_ID_PREF_KEY = "_sp_device_id";
     public static final String CARD_VIEW_NAME = "cardview";
     /**
      * Codes 405 to 415 continue the 400 to 404 block declared above, so 400 through 415 form one
      * contiguous run.
      */
     public final static int ERROR_CODE_405 = 405;
     public final static int ERROR_CODE_406 = 406;
     public final static int ERROR_CODE_407 = 407;
     public final static int ERROR_CODE_408 = 408;
     public final static int ERROR_CODE_409 = 409;
     public final static int ERROR_CODE_410 = 410;
     public final static int ERROR_CODE_411 = 411;
     public final static int ERROR_CODE_412 = 412;
     public final static int ERROR_CODE_413 = 413;
     public final static int ERROR_CODE_414 = 414;
     public final static int ERROR_CODE_415 = 415;
     public final static int RESULT_CODE_416_ALT = 416;
     public final static int CODE_417 = 417;
     /**
      * CODE_417 and CODE_417_ALT are equal, as are MODE_TWO_PLAIN and MODE_TWO, MODE_THREE_ALT and
      * MODE_THREE, and STATUS_100_ALT and STATUS_100.
      */
     public final static int CODE_417_ALT = 417;
     public final static int CODE_418 = 418;
     public final static int CODE_419 = 419;
     public final static int CODE_420 = 420;
     public final static int CODE_421 = 421;
     public final static int CODE_422 = 422;
     public final static int CODE_423 = 423;
     public final static int CODE_424 = 424;
     public final static int CODE_425 = 425;
     public static final String USER_PREF_NAME = "sp_user";
     public static final String FIRST_USE_PREF_NAME = "sp_first_use";
     public static final int FLAG_ZERO = 0;
     public static final int FLAG_ONE = 1;
     public static final int MODE_TWO_PLAIN = 2;
     /**
      * LIMIT_100 and LIMIT_102 share their values with STATUS_100 and STATUS_102, so the same
      * number means different things depending on the group.
      */
     public static final int LIMIT_100 = 100;
     public static final int LIMIT_102 = 102;
     public final static String TIME_KEY = "time";
     public static final int NEGATIVE_ONE = -1;
     /**
      * These are declared out of order (zero, two, one, three, four); the order has no effect,
      * only the values 0 to 4 matter.
      */
     public final static int INDEX_ZERO = 0;
     public final static int INDEX_TWO = 2;
     public final static int INDEX_ONE = 1;
     public final static int INDEX_THREE = 3;
     public final static int INDEX_FOUR = 4;
     public final static String STRING_KEY = "key_string";
     public final static String STRING_ONE = "1";
     public final static String STRING_THREE = "3";
     public final static String NAME_KEY = "name";
     public final static String ID_KEY = "id";
     public final static int OPTION_ZERO = 0;
     public final static int OPTION_ONE = 1;
     public final static int SWITCH_OFF = 0;
     public final static int SWITCH_ON = 1;
     public final static int MODE_FOUR = 4;
     public final static int MODE_THREE_ALT = 3;
     public final static int MODE_FIVE = 5;
     public final static int LEVEL_ZERO = 0;
     public final static int LEVEL_ONE = 1;
     public final static int LEVEL_TWO = 2;
     /**
      * These ids are Strings, so compare them with equals, not ==; an int id of -999 needs
      * converting first, e.g. String.valueOf(-999) equals ID_NEG_999.
      */
     public final static String ID_NEG_997 = "-997";
     public final static String ID_NEG_999 = "-999";
     public static final String ID_NEG_998 = "-998";
     public final static int STATUS_ZERO = 0;
     public final static int STATUS_100 = 100;
     public final static int STATUS_ONE = 1;
     public final static int STATUS_TWO = 2;
     public final static int STATUS_THREE = 3;
     public final static int STATUS_FOUR = 4;
     public final static int STATUS_FIVE = 5;
     public final static int STATUS_SIX = 6;
     public final static int STATUS_SEVEN = 7;
     public final static int STATUS_100_ALT = 100;
     public final static int STATUS_101 = 101;
     public final static int STATUS_102 = 102;
     /**
      * CODE_300 to CODE_302 sit just below REQUEST_CODE_303, so every value from 300 to 322 is
      * taken by this class.
      */
     public final static int CODE_300 = 300;
     public final static int CODE_301 = 301;
     public final static int CODE_302 = 302;
}
