/*
 * Shared constants: a version tag, file and tag names, provider codes, a countdown interval,
 * verification results, the error codes passed to onServiceException, and two nested sets of
 * detection values.
 */
package velsarix;

public final class Constant {
    public static final String VERSION = "__6dba__20180608";
    public static final String ERR_FILE = "error_6dba.dat";
    public static final String FINAL_TAG = "Proc";
    public static final String CSV_PROVIDER_GPS="G";
    public static final String CSV_PROVIDER_NETWORK="N";
    public static final long COUNT_DOWN_INTERVAL=1000;

    /**
     * Verification results are plain ints, with 0 for unknown and -1 set apart for errors.
     */
    public static final int VERIFY_RESULT_UNKNOWN=0;
    public static final int VERIFY_RESULT_FAKE=1;
    public static final int VERIFY_RESULT_ERR=-1;
    // error code of LocationService.onServiceException
    public static final int LOCATION_ERR_PROVIDER=1;
    public static final int LOCATION_ERR_PERMISSION=2;
    public static final int LOCATION_ERR_MANAGER=3;

    /**
     * Each OPTION value is a distinct single bit from 0x01 to 0x40, so options combine with
     * bitwise OR and are tested with AND; 0x01 | 0x04 gives 0x05.
     */
    public static class OPTION {
        public static final int MOCK = 0x01;
        public static final int ELAPSED = 0x02;
        public static final int FIX = 0x04;
        public static final int SPEED_CALC = 0x08;
        public static final int SPEED_API = 0x10;
        public static final int ACC = 0x20;
        public static final int NETWORK = 0x40;
    }
    // result of detection
    public static class DETECT {
        /**
         * Apart from 0, the DETECT values run consecutively from 0x64 (100) to 0x6A (106), in the
         * same order as the OPTION bits.
         */
        public static final int UNKNOWN = 0;
        public static final int MOCK = 0x64;
        public static final int ELAPSED = 0x65;
        public static final int FIX = 0x66;
        public static final int SPEED_CALC = 0x67;
        public static final int SPEED_API = 0x68;
        public static final int ACC = 0x69;
        public static final int NETWORK = 0x6A;
    }
}
