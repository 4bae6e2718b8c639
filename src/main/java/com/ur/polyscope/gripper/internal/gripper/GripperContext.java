/*
 * Holds the state of one gripper contribution: an id from a counter shared by all instances, a
 * shared parameter definition with lazily made per-gripper copies, feedback definitions, grip and
 * release payload models, and a replaceable source for the gripper set. Collaborators such as the
 * device service, confirmation dialogs, exception handling and error panels live in static fields
 * filled by static injected setters, so every instance shares them and each getter that uses them
 * needs injection to have run first. Gripper checks combine the current gripper set with an
 * enabled test. A stored initialization exception can be turned into a stack trace cut at the
 * contribution's outermost frame.
 */
package com.ur.polyscope.gripper.internal.gripper;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.ur.lang.EqualsUtil;
import com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinition;
import com.ur.polyscope.gripper.internal.gripper.feedback.FeedbackDefinitions;
import com.ur.polyscope.gripper.internal.gripper.params.GripOnlyParam;
import com.ur.polyscope.gripper.internal.gripper.params.GripperParam;
import com.ur.polyscope.gripper.internal.gripper.params.ParamsDefinition;
import com.ur.polyscope.gripper.internal.gripper.program.payload.InMemoryPayloadDataModel;
import com.ur.polyscope.gripper.internal.gripper.program.payload.PayloadDataModel;
import com.ur.polyscope.gripper.internal.gripper.service.GripperServiceProvider;
import com.ur.polyscope.gripper.internal.gripper.util.Enableable;
import com.ur.polyscope.urcaps.ExceptionHandling;
import com.ur.polyscope.urcaps.URCapErrorPanel;
import com.ur.swing.dialog.ConfirmationDialogCreator;
import com.ur.urcap.api.contribution.driver.gripper.GripperContribution;
import com.ur.urcap.api.domain.device.gripper.GripperDevice;
import com.ur.urcap.api.domain.program.nodes.contributable.device.gripper.configuration.SelectableGripper;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Provider;

public class GripperContext implements FeedbackDefinitions {

    public static final String IS_HOLDING = "is_holding";
    public static final String IS_NOT_HOLDING = "is_not_holding";
    public static final String ACTUAL_WIDTH = "actual_width";

    private PayloadDataModel gripPayload = new InMemoryPayloadDataModel();
    private PayloadDataModel releasePayload = new InMemoryPayloadDataModel();
    /**
     * Static, so ids are unique across all contexts; incrementAndGet makes the first id 1 and
     * keeps concurrent constructors from receiving the same id.
     */
    private static AtomicInteger contributionCounter = new AtomicInteger(0);
    /**
     * These static collaborators stay null until their static setters run, so calling the matching
     * getter or factory before injection returns null or throws NullPointerException.
     */
    private static ConfirmationDialogCreator confirmationDialogCreator;
    private static Provider<URCapErrorPanel> errorPanelProvider;
    private static Provider<ExceptionHandling> exceptionHandlingProvider;
    private static GripperServiceProvider gripperServiceProvider;

    /**
     * Null when the no-argument constructor is used; getGripperDevice then passes null to the
     * service, and findEntryPointIndex finds no matching frame.
     */
    private final Class contributionClass;
    private final int contributionId;
    private final ParamsDefinition paramsDefinition;
    /**
     * Filled on demand by getParamsDefinition(gripper) and emptied by resetParams; lookups depend
     * on the gripper's equals and hashCode.
     */
    private final Map<SelectableGripper, ParamsDefinition> multiGripperParamsDefinition = new HashMap<SelectableGripper, ParamsDefinition>();
    private final Set<FeedbackDefinition> feedbackDefinitions;
    /**
     * Starts as a provider of empty sets and can be swapped with setGripperSetProvider; every
     * gripper query reads through it, so a swap takes effect on the next call.
     */
    private GripperSetProvider gripperSetProvider;
    private boolean capabilityRegistrationAllowed;
    /**
     * Null means no failure was recorded; hasInitializationException and the stack trace method
     * both branch on this.
     */
    private RuntimeException initializationException;

    @SuppressWarnings("DeprecatedIsStillUsed")
    @Deprecated
    public GripperContext() {
        contributionClass = null;
        contributionId = nextContributionId();
        paramsDefinition = new ParamsDefinition();
        feedbackDefinitions = new LinkedHashSet<FeedbackDefinition>();
        // Installs the empty-set provider so getGrippers works before any real provider is set.
        clearGrippers();
    }

    public GripperContext(Class contributionClass) {
        this.contributionClass = contributionClass;
        contributionId = nextContributionId();
        paramsDefinition = new ParamsDefinition();
        feedbackDefinitions = new LinkedHashSet<FeedbackDefinition>();
        clearGrippers();
    }

    private void clearGrippers() {
        gripperSetProvider = new GripperSetProvider() {
            @Override
            public Set<SelectableGripper> getGrippers() {
                // A new set on each call, so a caller that changes the returned set cannot affect
                // later calls.
                return new LinkedHashSet<SelectableGripper>();
            }
        };
    }

    @Inject
    public static void setGripperServiceProvider(GripperServiceProvider gripperServiceProvider) {
        GripperContext.gripperServiceProvider = gripperServiceProvider;
    }

    public GripperDevice getGripperDevice() {
        // Looks the device up by the contribution class on each call rather than caching it.
        return gripperServiceProvider.getDevice(contributionClass);
    }

    @Inject
    public static void setConfirmationDialogCreator(ConfirmationDialogCreator confirmationDialogCreator) {
        GripperContext.confirmationDialogCreator = confirmationDialogCreator;
    }

    public ConfirmationDialogCreator getConfirmationDialogCreator() {
        return confirmationDialogCreator;
    }

    @Override
    public int getContributionId() {
        return contributionId;
    }

    public Class getContributionClass() {
        return contributionClass;
    }

    public ParamsDefinition getParamsDefinition() {
        return paramsDefinition;
    }

    /**
     * On first lookup a gripper gets its own copy of the shared definition; later calls return
     * that same copy, so edits stay per gripper. Example: with shared params P1 and P2, the first
     * lookup for gripper A stores a copy holding P1 and P2.
     */
    public ParamsDefinition getParamsDefinition(SelectableGripper gripper) {
        ParamsDefinition pd = multiGripperParamsDefinition.get(gripper);
        if(pd == null) {
            pd = new ParamsDefinition(paramsDefinition);
            multiGripperParamsDefinition.put(gripper, pd);
        }
        return pd;
    }

    public Set<SelectableGripper> getGrippers() {
        return gripperSetProvider.getGrippers();
    }

    public void setGripperSetProvider(GripperSetProvider gripperSetProvider) {
        this.gripperSetProvider = gripperSetProvider;
    }

    public PayloadDataModel getGripPayload() {
        return gripPayload;
    }

    public PayloadDataModel getReleasePayload() {
        return releasePayload;
    }

    private static int nextContributionId() {
        // Atomic increment keeps ids distinct even when contexts are built on several threads.
        return contributionCounter.incrementAndGet();
    }

    public boolean isCapabilityRegistrationAllowed() {
        return capabilityRegistrationAllowed;
    }

    public void setCapabilityRegistrationAllowed(boolean capabilityRegistrationAllowed) {
        this.capabilityRegistrationAllowed = capabilityRegistrationAllowed;
    }

    public void resetParams() {
        // Dropping the per-gripper copies first means the next lookup copies the shared definition
        // after its reset, not the stale contents.
        multiGripperParamsDefinition.clear();
        getParamsDefinition().resetParams();
        resetFeedbackDefinitions();
        // Only grippers that are PropertyChangers have listeners to drop; others are left
        // untouched.
        for(SelectableGripper gripper : getGrippers()) {
            if(gripper instanceof PropertyChanger) {
                ((PropertyChanger)gripper).removeAllListeners();
            }
        }
    }

    public void appendParam(GripOnlyParam param){
        paramsDefinition.append(param);
        // Per-gripper definitions are only extended when more than one gripper exists, and only
        // for grippers already looked up, each with a copy of its own; later lookups copy the
        // shared definition, which already holds the param.
        if(isMultiGripper() == false) return;
        for(SelectableGripper selectableGripper : getGrippers()) {
            ParamsDefinition pd = multiGripperParamsDefinition.get(selectableGripper);
            if(pd != null) {
                // Each gripper gets its own copy of the param, so a value changed for one gripper
                // is not seen by another.
                pd.append(ParamsDefinition.copy(param));
            }
        }
    }

    public boolean containsParam(final String dataModelKey) {
        return paramsDefinition.contains(dataModelKey);
    }

    /**
     * Returns the first gripper in the provider's iteration order whose id matches, or null if
     * none does.
     */
    public SelectableGripper getGripperById(final String id) {
        // Collections2.filter gives a lazy view; here it is used only for the emptiness check and
        // the first element.
        Collection<SelectableGripper> grippers = Collections2.filter(getGrippers(), new Predicate<SelectableGripper>() {
            @Override
            public boolean apply(SelectableGripper gripper) {
                return EqualsUtil.equals(id, gripper.getId());
            }
        });
        if (grippers.isEmpty()) {
            return null;
        } else {
            return grippers.iterator().next();
        }
    }

    public boolean isMultiGripper() {
        // An empty set or a single gripper both count as not multi.
        if (getGrippers().size() > 1) {
            return true;
        }
        return false;
    }

    public Collection<SelectableGripper> getGrippersEnabled() {
        // A live filtered view over the set the provider returned for this call; enabled state is
        // evaluated again each time the view is iterated.
        return Collections2.filter(getGrippers(), new Predicate<SelectableGripper>() {
            @Override
            public boolean apply(SelectableGripper gripper) {
                return isGripperEnabled(gripper);
            }
        });
    }

    // Is named valid because a selected gripper could be disabled. This method considers the valid gripper selections,
    // Multi gripper system with one entry is also considered as valid.
    public boolean isValidGripperSelected(GripperParam gripperParam) {
        // A non-multi gripper is always valid (correct, legal). There is no need to worry about gripper selections.
        if (!isMultiGripper()) return true;

        SelectableGripper selectedGripper = gripperParam.getValue();
        // If no gripper selected but only one available, we shall consider this as valid
        if (selectedGripper == null && isOnlyOneGripperAvailable()) {
            return true;
        }
        // A selected gripper is valid if its ID is not null and the associated gripper is enabled
        if ((selectedGripper != null && selectedGripper.getId() != null) && isGripperEnabled(selectedGripper)) {
            return true;
        }
        return false;
    }

    private boolean isGripperEnabled(SelectableGripper gripper) {
        // An Enableable gripper is judged by its enabled flag alone; any other gripper counts as
        // enabled when it is resolvable.
        if (gripper instanceof Enableable) {
            return ((Enableable) gripper).isEnabled();
        } else {
            return gripper.isResolvable();
        }
    }

    public boolean isOnlyOneGripperAvailable() {
        // Counts enabled grippers, not all of them: with three grippers of which one is enabled
        // this is true, and with none enabled it is false.
        if(getGrippersEnabled().size() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public Set<FeedbackDefinition> getFeedbackDefinitions() {
        // A read-only view, so later appendFeedbackDefinition calls show through to holders of it,
        // while callers cannot change the set themselves.
        return Collections.unmodifiableSet(feedbackDefinitions);
    }

    public void resetFeedbackDefinitions() {
        feedbackDefinitions.clear();
    }

    public void appendFeedbackDefinition(FeedbackDefinition def) {
        // The linked set keeps insertion order and ignores a definition equal to one already
        // present.
        feedbackDefinitions.add(def);
    }

    @Override
    public boolean hasFeedbackDefinitions(String functionName) {
        // Matches by exact, case-sensitive function name; true as soon as one definition matches.
        for (FeedbackDefinition fd : feedbackDefinitions) {
            if (fd.getFunctionName().equals(functionName)) {
                return true;
            }
        }
        return false;
    }

    public boolean isSelectedGripperDisabled(GripperParam gripperParam) {
        // With nothing selected this returns false, so an empty selection is not reported as a
        // disabled gripper.
        SelectableGripper selectedGripper = gripperParam.getValue();
        if(selectedGripper != null) {
            return !isGripperEnabled(selectedGripper);
        } else {
            return false;
        }
    }

    public void setInitializationException(RuntimeException e) {
        initializationException = e;
    }

    public boolean hasInitializationException() {
        if (initializationException != null) {
            return true;
        }
        return false;
    }

    public String getInitializationExceptionStackTrace() {
        if (initializationException == null) {
            // An empty string stands for no recorded exception, so callers need no null check.
            return "";
        }
        ExceptionHandling exceptionHandling = createExceptionHandling();
        StackTraceElement[] stackTrace = initializationException.getStackTrace();
        // Uses the outermost frame of the contribution class, or the last frame when none matches,
        // as the cut point for the trace.
        int stackIndex = findEntryPointIndex(initializationException, contributionClass);
        return exceptionHandling.getStackTraceOutsidePolyScope(initializationException, stackTrace[stackIndex]);
    }

    @Inject
    public static void setExceptionHandlingProvider(Provider<ExceptionHandling> provider) {
        exceptionHandlingProvider = provider;
    }

    public static ExceptionHandling createExceptionHandling() {
        // Fetches an instance from the injected provider on each call; the provider decides
        // whether it is shared.
        return exceptionHandlingProvider.get();
    }

    @Inject
    public static void setURCapErrorPanelProvider(Provider<URCapErrorPanel> provider) {
        errorPanelProvider = provider;
    }

    public static URCapErrorPanel createErrorPanel() {
        // Like createExceptionHandling, this depends on the static provider having been injected.
        return errorPanelProvider.get();
    }

    /**
     * Returns the index of the last frame whose class is clazz; frames run innermost first, so
     * this is the outermost call into the contribution. Example: frames [X, C, Y, C, Main] give 3.
     * With no match, or no class, it returns the last index, 4 here; an empty stack gives -1.
     */
    public static int findEntryPointIndex(Throwable e, Class<? extends GripperContribution> clazz) {
        StackTraceElement[] stack = e.getStackTrace();
        String className = clazz == null ? null : clazz.getName();
        int index = stack.length-1;
        for (int i = 0; i < stack.length; i++) {
            String name = stack[i].getClassName();
            // When clazz is null, className is null and equals never matches, so the default of
            // the last index stands.
            if (name.equals(className)) {
                index = i;
            }
        }
        return index;
    }
}
