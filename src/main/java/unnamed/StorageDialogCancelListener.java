package unnamed;

// "Cancel" of the main screen's Need Permissions dialog: the same as the tools' one
public class StorageDialogCancelListener extends DialogCancelListener {
}
