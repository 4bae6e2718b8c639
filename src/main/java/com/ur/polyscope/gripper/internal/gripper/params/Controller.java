/*
 * A static bridge to the controller: the injector fills in the script sender and the script writer
 * provider, and Actions then uses them to get writers, send script and stop the running program.
 * Both setters must have run before any other member is called.
 */
package com.ur.polyscope.gripper.internal.gripper.params;

import com.ur.polyscope.robot.controller.ScriptSender;
import com.ur.urcap.api.domain.script.ScriptWriter;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * The way to the robot controller for actions run outside a program (the toolbar and the test
 * button). Its members are set by static injection.
 */
public final class Controller {

    private static ScriptSender scriptSender;
    private static Provider<ScriptWriter> scriptWriterProvider;

    private Controller() {
    }

    @Inject
    public static void setScriptSender(ScriptSender scriptSender) {
        Controller.scriptSender = scriptSender;
    }

    @Inject
    public static void setScriptWriterProvider(Provider<ScriptWriter> scriptWriterProvider) {
        Controller.scriptWriterProvider = scriptWriterProvider;
    }

    /**
     * An empty script writer for a gripper contribution to fill.
     */
    static ScriptWriter createScriptWriter() {
        // Each call asks the provider, so what a caller gets depends on the provider's scope.
        return scriptWriterProvider.get();
    }

    static void sendScript(String script) {
        scriptSender.sendScript(script);
    }

    static void stopProgram() {
        scriptSender.stopProgram();
    }
}
