package jp.zalvilio.nob.mainactivity;

/**
 * Plain data classes that Gson writes for Unity.
 */
public class Utility {
    // onActivityResult's codes.
    public static class ActivityResult {
        public int requestCode;
        public int resultCode;
    }
}
