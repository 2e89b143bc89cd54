package velsarix;

/**
 * This is a one-method callback, so a lambda can implement it.
 */
public interface OnVerifyFinishListener {
    // callback when verification finishes.
    void onFinish(int result, int details);
}
