package app.host;

/** Owner of a JS bridge: the view model its calls act on. */
public class ListenerHolder {
    public Object viewModel;
}
