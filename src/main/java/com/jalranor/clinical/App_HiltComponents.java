/*
 * Defines the dependency-injection graph as one root Dagger component and seven subcomponents
 * nested by lifetime. Singleton is at the root, with activity-retained and service below it, then
 * activity and view-model, then fragment and view, then view-with-fragment. The small builder
 * modules at the end make the links: each names one subcomponent and binds Hilt's generic builder
 * interface to that subcomponent's Builder, and a parent installs the module so it can create that
 * child. Each parent also implements an entry point that hands out the child's builder. All the
 * feature Bind/Provide modules sit at the root, so every subcomponent can resolve their bindings.
 */
package com.jalranor.clinical;

import com.jalranor.clinical.core.network.admin.di.AdminBindModule;
import com.jalranor.clinical.core.network.admin.di.AdminProvideModule;
import com.jalranor.clinical.core.network.ai.di.AiBindModule;
import com.jalranor.clinical.core.network.ai.di.AiProvideModule;
import com.jalranor.clinical.core.network.audit.di.AuditBindModule;
import com.jalranor.clinical.core.network.audit.di.AuditProvideModule;
import com.jalranor.clinical.core.network.catalogs.di.CatalogsBindModule;
import com.jalranor.clinical.core.network.catalogs.di.CatalogsProvideModule;
import com.jalranor.clinical.core.network.clinicalintelligence.di.ClinicalIntelligenceBindModule;
import com.jalranor.clinical.core.network.clinicalintelligence.di.ClinicalIntelligenceProvideModule;
import com.jalranor.clinical.core.network.clinicalreview.di.ClinicalReviewBindModule;
import com.jalranor.clinical.core.network.clinicalreview.di.ClinicalReviewProvideModule;
import com.jalranor.clinical.core.network.concierge.di.ConciergeBindModule;
import com.jalranor.clinical.core.network.concierge.di.ConciergeProvideModule;
import com.jalranor.clinical.core.network.consultations.di.ConsultationsBindModule;
import com.jalranor.clinical.core.network.consultations.di.ConsultationsProvideModule;
import com.jalranor.clinical.core.network.di.NetworkBindModule;
import com.jalranor.clinical.core.network.di.NetworkProvideModule;
import com.jalranor.clinical.core.network.emrvoice.di.EmrVoiceBindModule;
import com.jalranor.clinical.core.network.emrvoice.di.EmrVoiceProvideModule;
import com.jalranor.clinical.core.network.encounters.di.EncountersBindModule;
import com.jalranor.clinical.core.network.encounters.di.EncountersProvideModule;
import com.jalranor.clinical.core.network.enterprise.di.EnterpriseBindModule;
import com.jalranor.clinical.core.network.enterprise.di.EnterpriseProvideModule;
import com.jalranor.clinical.core.network.healthintelligence.di.HealthIntelligenceBindModule;
import com.jalranor.clinical.core.network.healthintelligence.di.HealthIntelligenceProvideModule;
import com.jalranor.clinical.core.network.healthtimeline.di.HealthTimelineBindModule;
import com.jalranor.clinical.core.network.healthtimeline.di.HealthTimelineProvideModule;
import com.jalranor.clinical.core.network.healthtwin.di.HealthTwinBindModule;
import com.jalranor.clinical.core.network.healthtwin.di.HealthTwinProvideModule;
import com.jalranor.clinical.core.network.icd10.di.Icd10BindModule;
import com.jalranor.clinical.core.network.icd10.di.Icd10ProvideModule;
import com.jalranor.clinical.core.network.lab.di.LabBindModule;
import com.jalranor.clinical.core.network.lab.di.LabProvideModule;
import com.jalranor.clinical.core.network.medications.di.MedicationsBindModule;
import com.jalranor.clinical.core.network.medications.di.MedicationsProvideModule;
import com.jalranor.clinical.core.network.patients.di.PatientsBindModule;
import com.jalranor.clinical.core.network.patients.di.PatientsProvideModule;
import com.jalranor.clinical.core.network.pharmacy.di.PharmacyBindModule;
import com.jalranor.clinical.core.network.pharmacy.di.PharmacyProvideModule;
import com.jalranor.clinical.core.network.platform.di.PlatformBindModule;
import com.jalranor.clinical.core.network.platform.di.PlatformProvideModule;
import com.jalranor.clinical.core.network.reports.di.ReportsBindModule;
import com.jalranor.clinical.core.network.reports.di.ReportsProvideModule;
import com.jalranor.clinical.core.network.telemedicine.di.TelemedicineBindModule;
import com.jalranor.clinical.core.network.telemedicine.di.TelemedicineProvideModule;
import com.jalranor.clinical.core.network.users.di.UsersBindModule;
import com.jalranor.clinical.core.network.users.di.UsersProvideModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

public final class App_HiltComponents {
  /**
   * Private constructor so the holder is never instantiated; only its nested types are used.
   */
  private App_HiltComponents() {
  }

  /**
   * Leaf of the tree with no modules and no child builders, created from FragmentC through
   * ViewWithFragmentCBuilderModule. Views built here see fragment, activity, activity-retained and
   * singleton bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC via FragmentCBuilderModule. It installs ViewWithFragmentCBuilderModule and
   * implements the matching builder entry point, so a fragment's component can hand out builders
   * for views attached to that fragment. It also exposes the default view-model factories entry
   * point at fragment level.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    // Reached by the activity level as FragmentComponentBuilder through the binding in
    // FragmentCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC and a sibling of FragmentC, so views built from it see activity and
   * singleton bindings but nothing that FragmentC adds.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installed from ActivityRetainedC, not ActivityC, so view-model bindings reach singleton and
   * activity-retained bindings but nothing installed in ActivityC. Its module and factories entry
   * point supply what the view-model factory needs.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Exposed as ViewModelComponentBuilder through ViewModelCBuilderModule.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Created from ActivityRetainedC. It implements MainActivity_GeneratedInjector, so
   * MainActivity's fields are filled at this level, and everything MainActivity needs must resolve
   * here or in an ancestor. Two builder modules plus two entry points let it create FragmentC and
   * ViewC children.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of the root through ServiceCBuilderModule, with no modules and no children, so services
   * resolve only what the root provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AdminBindModule.class,
          AdminProvideModule.class,
          AiBindModule.class,
          AiProvideModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          AuditBindModule.class,
          AuditProvideModule.class,
          CatalogsBindModule.class,
          CatalogsProvideModule.class,
          ClinicalIntelligenceBindModule.class,
          ClinicalIntelligenceProvideModule.class,
          ClinicalReviewBindModule.class,
          ClinicalReviewProvideModule.class,
          ConciergeBindModule.class,
          ConciergeProvideModule.class,
          ConsultationsBindModule.class,
          ConsultationsProvideModule.class,
          EmrVoiceBindModule.class,
          EmrVoiceProvideModule.class,
          EncountersBindModule.class,
          EncountersProvideModule.class,
          EnterpriseBindModule.class,
          EnterpriseProvideModule.class,
          HealthIntelligenceBindModule.class,
          HealthIntelligenceProvideModule.class,
          HealthTimelineBindModule.class,
          HealthTimelineProvideModule.class,
          HealthTwinBindModule.class,
          HealthTwinProvideModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          Icd10BindModule.class,
          Icd10ProvideModule.class,
          LabBindModule.class,
          LabProvideModule.class,
          MedicationsBindModule.class,
          MedicationsProvideModule.class,
          NetworkBindModule.class,
          NetworkProvideModule.class,
          PatientsBindModule.class,
          PatientsProvideModule.class,
          PharmacyBindModule.class,
          PharmacyProvideModule.class,
          PlatformBindModule.class,
          PlatformProvideModule.class,
          ReportsBindModule.class,
          ReportsProvideModule.class,
          TelemedicineBindModule.class,
          TelemedicineProvideModule.class,
          UsersBindModule.class,
          UsersProvideModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }

  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    /**
     * Code that asks for ViewWithFragmentComponentBuilder receives ViewWithFragmentC.Builder
     * without naming the concrete type.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC an activity's child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC next to FragmentCBuilderModule, which is why ViewC and FragmentC are
   * siblings rather than nested.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which places ViewModelC beside ActivityC rather than under it.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC. Moving it would change which bindings MainActivity's injection
   * can reach.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in the root, making ActivityRetainedC the top of the activity branch.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in the root next to ActivityRetainedCBuilderModule, so services and activities
   * branch apart directly below singleton.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
