/*
 * Configures Guice bindings for the interactive application: the task manager, event bus,
 * component service and data mapper are singletons, so every class injected from the same injector
 * shares one instance of each. Each view interface nested in InteractivePresenterImpl is bound to
 * its implementation without a scope, so each injection point gets a fresh view object.
 */
package com.quaranix.his.msgmce.module;

import com.google.common.eventbus.EventBus;
import com.google.inject.AbstractModule;
import com.google.inject.Singleton;
import com.quaranix.his.msgmce.model.CmsDataMapper;
import com.quaranix.his.msgmce.model.DataMapper;
import com.quaranix.his.msgmce.presenter.InteractivePresenterImpl;
import com.quaranix.his.msgmce.service.TaskManager;
import com.quaranix.his.msgmce.service.TaskManagerImpl;
import com.quaranix.his.msgmce.service.component.ComponentService;
import com.quaranix.his.msgmce.service.component.ComponentServiceImpl;
import com.quaranix.his.msgmce.view.CodesViewImpl;
import com.quaranix.his.msgmce.view.MenuBarImpl;
import com.quaranix.his.msgmce.view.PatientDemoViewImpl;
import com.quaranix.his.msgmce.view.PatientStayViewImpl;
import com.quaranix.his.msgmce.view.PopupMenuImpl;
import com.quaranix.his.msgmce.view.ReportMenuBarViewImpl;
import com.quaranix.his.msgmce.view.ReportViewImpl;

public class MsgMceInteractiveModule extends AbstractModule {

	@Override
	protected void configure() {
        bind(TaskManager.class).to(TaskManagerImpl.class).in(Singleton.class);
        // The event bus is bound to its own concrete class as a singleton, so presenters that
        // register on it and tasks that post to it use the same bus.
        bind(EventBus.class).in(Singleton.class);        
        
        // Unscoped view bindings: a second request for the same view type builds a new instance
        // rather than returning the first.
        bind(InteractivePresenterImpl.PatientDemoView.class).to(PatientDemoViewImpl.class);
        bind(InteractivePresenterImpl.PatientStayView.class).to(PatientStayViewImpl.class);
        bind(InteractivePresenterImpl.MenuBarView.class).to(MenuBarImpl.class);
        bind(InteractivePresenterImpl.CodesView.class).to(CodesViewImpl.class);
        bind(InteractivePresenterImpl.ReportView.class).to(ReportViewImpl.class);
        bind(InteractivePresenterImpl.ReportMenuBarView.class).to(ReportMenuBarViewImpl.class);
        bind(ComponentService.class).to(ComponentServiceImpl.class).in(Singleton.class);
        bind(DataMapper.class).to(CmsDataMapper.class).in(Singleton.class);
        bind(InteractivePresenterImpl.PopupMenuView.class).to(PopupMenuImpl.class);
    }
}
