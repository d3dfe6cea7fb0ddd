/*
 * Stand-in for the JPush Android SDK (not served by any registry): the result of a tag, alias or
 * mobile-number operation, handed to JPushMessageReceiver.
 */
package cn.jpush.android.api;

public class JPushMessage {

    private final int sequence;
    private final int errorCode;
    private final String alias;
    private final String tags;
    private final String mobileNumber;

    public JPushMessage(int sequence, int errorCode, String alias, String tags, String mobileNumber) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.alias = alias;
        this.tags = tags;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public String toString() {
        return "JPushMessage{sequence=" + sequence + ", errorCode=" + errorCode + ", alias='" + alias
                + "', tags='" + tags + "', mobileNumber='" + mobileNumber + "'}";
    }
}
