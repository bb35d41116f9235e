package com.bradarel.pipeline.gold;

/**
 * Stand-in for the offer-wall service's callback: told when gold changes or a spend fails.
 */
public interface GoldNotifier {

    void notifyFailed(String reason);

    void notifyUpdate(int changeValue);
}
