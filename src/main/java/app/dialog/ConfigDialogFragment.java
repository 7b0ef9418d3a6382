/*
 * Shows the configuration list inside a TransparentDialog. onCreateView inflates the layout and
 * resolves each required child into a DialogConfigBinding. onViewCreated puts the root in the
 * dialog, attaches the lazily built ConfigListAdapter, restores the saved scroll position and
 * saves it again through ScrollPositionListener. It also subscribes ConfigObserver variants to the
 * view model's snapshot, updates, selectedConfig and closeEvent. updateCategories turns the
 * current snapshot into adapter rows, and onStop cancels the dialog while it is showing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryHeader;
import app.adapter.ConfigItem;
import app.adapter.ConfigListAdapter;
import androidx.viewbinding.ViewBindings;
import app.click.DialogDebounceCallback;
import app.compare.ValueComparator;
import app.bind.Collectors;
import app.model.Category;
import app.model.Config;
import app.notification.DialogConfigBinding;
import app.observe.Sources;
import app.snapshot.ConfigSnapshot;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import app.viewmodel.ConfigViewModel;
import com.upnetdtunnel.pro.R;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;

public final class ConfigDialogFragment extends Fragment {
  /**
   * updateCategories rewrites this adapter's items list in place and then notifies it, so this one
   * instance must stay attached to the recycler.
   */
  public final Lazy adapter = LazyKt.lazy(new ConfigCallbacks(this, 0));
  public DialogConfigBinding binding;
  public TransparentDialog dialog;
  /**
   * The view model is created on first use with no locking, so it is read only from main-thread
   * callbacks.
   */
  public final Object viewModel = LazyKt.lazy(LazyThreadSafetyMode.NONE, new LazyFactory(2, this));

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Context context = requireContext();
    TransparentDialog configDialog = new TransparentDialog(context);
    DialogConfigBinding configBinding = binding;
    // All of the setup needs the inflated root. Without a binding or root, dialog stays null and
    // nothing is observed.
    if (configBinding != null) {
      LinearLayout root = (LinearLayout) configBinding.root;
      if (root != null) {
        configDialog.setContentView(root);
        dialog = configDialog;
        DialogConfigBinding configBinding1 = binding;
        LinearLayoutManager linearLayoutManager = null;
        if (configBinding1 != null) {
          RecyclerView recyclerView = (RecyclerView) configBinding1.recycler;
          requireContext();
          recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
          // With the item animator removed, the full notifyDataSetChanged rebuilds appear at once
          // instead of animating.
          recyclerView.setItemAnimator(null);
          recyclerView.setAdapter((ConfigListAdapter) adapter.getValue());
        }

        DialogConfigBinding configBinding2 = binding;
        if (configBinding2 != null) {
          // The close button is given ConfigCallbacks kind 1 through DialogDebounceCallback, so
          // closing posts a closeEvent instead of dismissing the dialog directly.
          DialogDebounceCallback.applyDebounce(
            (ImageView) configBinding2.closeButton,
            new ConfigCallbacks(this, 1)
          );
        }

        DialogConfigBinding configBinding3 = binding;
        if (configBinding3 != null) {
          RecyclerView recyclerView = (RecyclerView) configBinding3.recycler;
          RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
          if (manager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) manager;
          }
          if (linearLayoutManager != null) {
            // The index and pixel offset are the ones ScrollPositionListener writes. Both default
            // to 0, the top of the list, when nothing has been saved yet.
            SharedPreferences sharedPreferences = requireActivity().getSharedPreferences("scroll_position", Context.MODE_PRIVATE);
            int position = sharedPreferences.getInt("scroll_position_index", 0);
            int offset = sharedPreferences.getInt("scroll_position_offset", 0);
            // Deferred with post, so the scroll runs on a later pass of the main thread rather
            // than in the middle of view setup.
            recyclerView.post(new ScrollRestoreTask(linearLayoutManager, position, offset));
          }
        }

        DialogConfigBinding configBinding4 = binding;
        if (configBinding4 != null) {
          RecyclerView recyclerView = (RecyclerView) configBinding4.recycler;
          // Kind 0 selects the branch that saves position when scrolling stops.
          ScrollPositionListener listener = new ScrollPositionListener(0, this);
          recyclerView.addOnScrollListener(listener);
        }

        // These subscriptions are tied to the view lifecycle: kind 4 is a launched task and kind 5
        // collects Sources.appConfig.
        Collectors.launch(getViewLifecycleOwner(), new ConfigObserver(this, 4));
        Collectors.collect(Sources.appConfig, getViewLifecycleOwner(), new ConfigObserver(this, 5));

        androidx.lifecycle.MutableLiveData snapshot = getViewModel().snapshot;
        LifecycleOwner owner1 = getViewLifecycleOwner();
        ConfigObserver snapshotObserver = new ConfigObserver(this, 2);
        // Each LiveData is observed with the view lifecycle owner, so its observers go away with
        // the view and are registered fresh for the next one.
        snapshot.observe(owner1, new ObserverAdapter(snapshotObserver, 1));
        androidx.lifecycle.MutableLiveData updates = getViewModel().updates;
        LifecycleOwner owner2 = getViewLifecycleOwner();
        ConfigObserver updatesObserver = new ConfigObserver(this, 3);
        updates.observe(owner2, new ObserverAdapter(updatesObserver, 1));
        androidx.lifecycle.MutableLiveData selection = getViewModel().selectedConfig;
        LifecycleOwner owner3 = getViewLifecycleOwner();
        ConfigObserver selectionObserver = new ConfigObserver(this, 0);
        selection.observe(owner3, new ObserverAdapter(selectionObserver, 1));
        androidx.lifecycle.MutableLiveData closeEvent = getViewModel().closeEvent;
        LifecycleOwner owner4 = getViewLifecycleOwner();
        ConfigObserver closeObserver = new ConfigObserver(this, 1);
        closeEvent.observe(owner4, new ObserverAdapter(closeObserver, 1));
      }
    }
  }

  /**
   * Forces the lazy field, which is typed Object, so the value is cast first to Lazy and then to
   * ConfigViewModel.
   */
  public final ConfigViewModel getViewModel() {
    return (ConfigViewModel) ((Lazy) viewModel).getValue();
  }

  // Rebuilds the list: configs are grouped by category id, then each non-empty
  // category is added as a header followed by its configs.
  public final void updateCategories() {
    // Until the snapshot LiveData holds a value, this does nothing and the existing rows stay as
    // they are.
    ConfigSnapshot snapshot = (ConfigSnapshot) getViewModel().snapshot.getValue();
    if (snapshot != null) {
      List categories = snapshot.categories;
      List configs = snapshot.configs;
      Lazy adapter = this.adapter;
      ArrayList currentList = ((ConfigListAdapter) adapter.getValue()).items;
      List empty = CollectionsKt.emptyList();
      // A null configs list is treated as empty. Sorting happens before grouping, and because
      // LinkedHashMap and ArrayList keep insertion order, each group stays in sorted order.
      Iterable sortedConfigs = CollectionsKt.sortedWith(configs == null ? empty : configs, new ValueComparator(1));
      LinkedHashMap map = new LinkedHashMap<>();
      for (Object item : sortedConfigs) {
        Integer categoryId = ((Config) item).categoryId;
        Object group = map.get(categoryId);
        if (group == null) {
          group = new ArrayList<>();
          map.put(categoryId, group);
        }
        ((List) group).add(item);
      }
      // Rows are rebuilt from scratch in the adapter's own list, and the adapter is notified only
      // after the whole list is filled.
      currentList.clear();
      // Example: configs A (category 2), B (1) and C (2) with categories 1, 2 and 3 give header 1,
      // B, header 2, A, C, assuming the comparators keep those orders. Category 3 has no group and
      // gets no header. A config whose category id matches no category gets no row.
      for (Category category : (List<Category>) CollectionsKt.sortedWith(categories, new ValueComparator(2))) {
        List list = (List) map.get(category.id);
        if (list == null) {
          list = empty;
        }
        if (list.isEmpty()) {
          continue;
        }
        currentList.add(new CategoryHeader(category));
        for (Config config : (List<Config>) list) {
          currentList.add(new ConfigItem(category, config));
        }
      }
      ((ConfigListAdapter) adapter.getValue()).notifyDataSetChanged();
      DialogConfigBinding configBinding = binding;
      if (configBinding != null) {
        // Visibility depends only on whether configs is null or empty, not on how many rows were
        // added.
        configBinding.notFoundText.setVisibility(configs == null || configs.isEmpty() ? View.VISIBLE : View.GONE);
      }
    }
  }

  @Override
  public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
    // Each required child is checked in turn, and id always holds the one being checked. A null
    // lookup therefore falls through to the throw naming that view; for example, a layout missing
    // recyclerCategory reports that resource name.
    View root = layoutInflater.inflate(R.layout.dialog_config, null, false);
    int id = R.id.btnCloseConfig;
    ImageView btnCloseConfig = (ImageView) ViewBindings.findChildViewById(root, R.id.btnCloseConfig);
    if (btnCloseConfig != null) {
      id = R.id.configDialogCard;
      CardView cardView = (CardView) ViewBindings.findChildViewById(root, R.id.configDialogCard);
      if (cardView != null) {
        id = R.id.configNotFoundText;
        TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.configNotFoundText);
        if (textView != null) {
          id = R.id.linearLayout;
          if ((LinearLayout) ViewBindings.findChildViewById(root, R.id.linearLayout) != null) {
            id = R.id.recyclerCategory;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, R.id.recyclerCategory);
            if (recyclerView != null) {
              id = R.id.titleConfig;
              TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.titleConfig);
              if (textView2 != null) {
                LinearLayout linearLayout2;
                // The root is cast and kept in linearLayout2 while it is passed into the binding,
                // so the same view is both stored and returned.
                binding = new DialogConfigBinding(
                  linearLayout2 = (LinearLayout) root,
                  btnCloseConfig,
                  cardView,
                  textView,
                  recyclerView,
                  textView2
                );
                if (linearLayout2 == null) {
                  throw new IllegalStateException("DialogConfigBinding not available");
                }
                return linearLayout2;
              }
            }
          }
        }
      }
    }

    // The message uses the full resource name of the first missing view, not its numeric id.
    String msg = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(msg));
  }

  @Override
  public final void onStop() {
    super.onStop();
    // The dialog is cancelled only while showing; it is null when onViewCreated found no binding.
    Dialog dialog = this.dialog;
    if (dialog == null || !dialog.isShowing())
      return;
    dialog.cancel();
  }
}
