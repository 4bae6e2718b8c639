// Stand-in for the host program: binds the program tree's services for the host injector.
package com.ur.polyscope.host.program;

import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.ur.polyscope.program.PlaceholderOperationService;
import com.ur.polyscope.program.ProgramComponent;
import com.ur.polyscope.program.commandview.ProgramTreeNodeRenderer;
import com.ur.polyscope.program.commandview.ResolveView;
import com.ur.polyscope.program.nodes.EditProgramService;
import com.ur.polyscope.program.nodes.RealProgramNodeProvider;
import com.ur.polyscope.program.nodes.URCapProgramNodeFactory;
import com.ur.polyscope.program.nodes.rules.ProgramNodeInsertionRule;
import com.ur.polyscope.program.nodes.rules.ProgramNodeRemovalRule;
import com.ur.polyscope.program.persist.ProgramComponentConversionStrategy;
import com.ur.polyscope.urcaps.domain.ValueParser;
import com.ur.urcap.api.domain.script.ScriptWriter;

/**
 * The extension sets are declared here so the program works also when no plug-in adds to them.
 * The host starter binds ProgramHost.
 */
public class HostProgramModule extends AbstractModule {

    @Override
    protected void configure() {
        Multibinder.newSetBinder(binder(), ProgramNodeInsertionRule.class);
        Multibinder.newSetBinder(binder(), ProgramNodeRemovalRule.class);
        Multibinder.newSetBinder(binder(), ProgramComponentConversionStrategy.class);
        Multibinder.newSetBinder(binder(), ResolveView.class);
        Multibinder.newSetBinder(binder(), ProgramTreeNodeRenderer.class);
        Multibinder.newSetBinder(binder(), ProgramComponent.class);
        Multibinder.newSetBinder(binder(), ValueParser.class);
        bind(EditProgramService.class).to(HostProgram.class);
        bind(PlaceholderOperationService.class).to(HostProgram.class);
        bind(RealProgramNodeProvider.class).to(HostProgram.class);
        bind(URCapProgramNodeFactory.class).to(HostProgram.class);
        bind(ScriptWriter.class).to(HostScriptWriter.class);
    }
}
