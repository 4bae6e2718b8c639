// Stand-in for the host program: the host's payload texts; members as this bundle uses them.
package com.ur.polyscope.payload;

public interface TextResource {

    String payloadCogComboAffectPerformanceWarning();

    String rememberPayloadWarning();

    String ratedpPayloadExceeded(String maxPayload, String unit);

    String payloadHasErrorInInstallation();

    String rememberPayloadWarningField();
}
