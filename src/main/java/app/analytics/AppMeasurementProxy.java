/*
 * Forwards every public call to the one I0_2 instance held in service, passing the arguments
 * through in order and returning the delegate's result unchanged, with no checks or state of its
 * own. Instances come either from the constructor with an existing delegate or from create, which
 * hands its five arguments to I0_2.g and returns what D() yields on that result.
 */
package app.analytics;

import M4.u3_2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.I0_2;

import java.util.List;
import java.util.Map;

public class AppMeasurementProxy {
    /**
     * Set once in the constructor and never reassigned; the constructor does not check for null,
     * so a null delegate makes every method throw NullPointerException on first use.
     */
    public final I0_2 service;

    public AppMeasurementProxy(I0_2 service) {
        this.service = service;
    }

    public static AppMeasurementProxy create(Context context, String origin, String protocolVersion, String appId, Bundle bundle) {
        return I0_2.g(context, origin, protocolVersion, appId, bundle).D();
    }

    /**
     * Adds no members to u3_2, so an implementation supplies exactly what u3_2 declares, and
     * registerOnMeasurementEventListener passes it to service.m as is.
     */
    public interface OnEventListener extends u3_2 {
    }

    public void setUserId(String userId) {
        service.H(userId);
    }

    public void logEvent(String name, String params, Bundle value) {
        service.x(name, params, value);
    }

    public void deleteUserProperty(String origin) {
        service.N(origin);
    }

    public long getCurrentTimeMillis() {
        return service.b();
    }

    public String getAppInstanceId() {
        return service.Q();
    }

    public String getAppName() {
        return service.U();
    }

    public List getConditionalUserProperties(String origin, String param) {
        return service.i(origin, param);
    }

    public String getCurrentScreenName() {
        return service.V();
    }

    public String getCurrentScreenClass() {
        return service.W();
    }

    public String getGmpAppId() {
        return service.X();
    }

    public int getMaxUserProperties(String origin) {
        return service.a(origin);
    }

    public Map getUserProperties(String origin, String property, boolean includeSystem) {
        return service.j(origin, property, includeSystem);
    }

    public void setConditionalUserProperty(String origin, String property, Bundle bundle) {
        service.J(origin, property, bundle);
    }

    /**
     * Shares service.c with generateEventId: here the flag is false and the returned Bundle is
     * dropped, while generateEventId passes true and returns it.
     */
    public void setDefaultEventParameters(Bundle parameters) {
        service.c(parameters, false);
    }

    public Bundle generateEventId(Bundle bundle) {
        return service.c(bundle, true);
    }

    public void registerOnMeasurementEventListener(OnEventListener listener) {
        service.m(listener);
    }

    public void setConsent(Bundle consent) {
        service.p(consent);
    }

    public void setConditionalUserPropertyAsBundle(Bundle conditionalUserPropertyBundle) {
        service.G(conditionalUserPropertyBundle);
    }

    public void setCurrentScreen(Activity p0, String p1, String p2) {
        service.o(p0, p1, p2);
    }

    /**
     * Always passes true as the fourth argument of service.A, so callers cannot choose that flag
     * through this method.
     */
    public void setUserProperty(String origin, String name, Object value) {
        service.A(origin, name, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled) {
        service.B(enabled);
    }
}
