/*
 * A function reference bound to an AppViewModel, where kind picks the method that invoke calls
 * with its one argument. The super constructor keeps the receiver, owner, name and signature that
 * the reference describes.
 */
package app.reference;

import app.control.DeviceState;
import app.viewmodel.AppViewModel;
import com.quatanix.presentation.viewmodel.main.MainSignalEffect;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/** Bound reference to an AppViewModel method, selected by kind: 19 setDeviceState, 20 applySignalEffect, 21 playSound. */
public final class ViewModelMethodRef extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    public ViewModelMethodRef(int arity, Object receiver, Class owner, String name, String signature, int flags, int extra, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object p1) {
        // The receiver is cast on every call, so it must be an AppViewModel.
        AppViewModel viewModel = (AppViewModel) this.receiver;
        switch (kind) {
            case 19:
                viewModel.setDeviceState((DeviceState) p1);
                break;
            case 20:
                viewModel.applySignalEffect((MainSignalEffect) p1);
                break;
            // Any kind other than 19 or 20 calls playSound, and the argument must then be an
            // Integer.
            default:
                viewModel.playSound((Integer) p1);
                break;
        }
        // Returns Unit, the result Kotlin callers of Function1 expect.
        return Unit.INSTANCE;
    }
}
