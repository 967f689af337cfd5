// Stand-in for the ConnectionBuddy network check library, which no registry here serves.
package com.zplesac.connectionbuddy.interfaces;

public interface NetworkRequestCheckListener {
    void onResponseObtained();

    void onNoResponse();
}
