package app.dialog;

import app.data.PrimaryService;
import app.data.SecondaryService;
import app.function.Producer;
import app.runtime.ClassRefs;
import app.runtime.LambdaBase;
import app.viewmodel.AppViewModel;

import com.google.android.gms.internal.measurement.k4_2;

/**
 * Producer behind ActionDialogFragment's three lazy fields; kind picks the result: 0 gives
 * PrimaryService, 1 gives SecondaryService.
 */
public final class LazyServiceProvider extends LambdaBase implements Producer {
    public final int kind;
    public final ActionDialogFragment owner;

    public LazyServiceProvider(ActionDialogFragment actionDialogFragment, int kind) {
        super(0);
        this.kind = kind;
        this.owner = actionDialogFragment;
    }

    @Override // Producer
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return k4_2.j(this.owner).get(null, null, ClassRefs.of(PrimaryService.class));
            case 1:
                return k4_2.j(this.owner).get(null, null, ClassRefs.of(SecondaryService.class));
            // Any other kind, including the 2 the fragment passes, resolves the AppViewModel.
            default:
                return com.bumptech.glide.c_2.i(this.owner, ClassRefs.of(AppViewModel.class));
        }
    }
}
