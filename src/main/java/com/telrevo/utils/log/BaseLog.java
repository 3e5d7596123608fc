/*
 * Sends messages to android.util.Log at a level chosen by number, in pieces no longer than
 * MAX_LENGTH characters.
 */
package com.telrevo.utils.log;

import android.util.Log;

public class BaseLog {

    private static final int MAX_LENGTH = 4000;

    public BaseLog() {
    }

    // Logcat truncates long messages, so print them in chunks of MAX_LENGTH
    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int length = msg.length();
        // For a 9500-character message countOfSub is 2: the loop prints characters 0 to 4000 and
        // 4000 to 8000, and the tail 8000 to 9500 follows. A message under 4000 characters goes
        // out whole.
        int countOfSub = length / MAX_LENGTH;
        if(countOfSub > 0) {
            for(int i = 0; i < countOfSub; i++) {
                String sub = msg.substring(index, index + MAX_LENGTH);
                printSub(type, tag, sub);
                index += MAX_LENGTH;
            }
            printSub(type, tag, msg.substring(index, length));
        } else {
            printSub(type, tag, msg);
        }

    }

    private static void printSub(int type, String tag, String sub) {
        // Types 1 to 6 map to verbose, debug, info, warn, error and wtf; any other number prints
        // nothing.
        switch(type) {
            case 1:
                Log.v(tag, sub);
                break;
            case 2:
                Log.d(tag, sub);
                break;
            case 3:
                Log.i(tag, sub);
                break;
            case 4:
                Log.w(tag, sub);
                break;
            case 5:
                Log.e(tag, sub);
                break;
            case 6:
                Log.wtf(tag, sub);
                break;
        }

    }
}
