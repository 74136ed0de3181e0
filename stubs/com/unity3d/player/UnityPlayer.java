// Stand-in for the Unity engine's UnityPlayer: a message to the game is printed as one line and kept
// for tests to read.
package com.unity3d.player;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer {
    /** Each line sent so far, as "UnitySendMessage <object> <method> <message>". */
    public static final List<String> messages = new CopyOnWriteArrayList<String>();

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = "UnitySendMessage " + gameObject + " " + method + " " + message;
        System.out.println(line);
        messages.add(line);
    }
}
