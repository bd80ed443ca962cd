/*
 * Shows the grid of PDF tool buttons and sends each tap to a tool screen, an options dialog or a
 * background task. onCreateView fills the static DocPDFMainActivity.pendingUri from
 * FileSelectionHolder.selectedUri or from the fragment arguments, and that value decides whether a
 * tap uses a file already chosen or opens a picker. onClick first gets storage access, then either
 * acts on the pending file or starts a picker with request code 4842, which may be followed by an
 * interstitial. onActivityResult sends the picked paths to handleToolSelection, using
 * selectedViewId to know which tool asked. PageCountTask counts pages off the UI thread before the
 * split sheet opens, and onDestroy adds the pending file's path to FileHistory.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.obbetra.pdfviewer.pdfreader.Activity.ArrangeBlendPDFActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.ArrangePagesActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.DocPDFMainActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.EditAttributeActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.ExtractFontActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.SelectImagesActivity;
import com.obbetra.pdfviewer.pdfreader.Activity.SelectPDFActivity;
import com.obbetra.pdfviewer.pdfreader.R;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A single fragment instance is the click listener for all nine tool buttons, and every handler
 * tells the taps apart only by view id.
 */
public class ToolsFragment extends Fragment implements View.OnClickListener {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Set once in onCreate and used afterwards for preferences, the activity service, Pdfium and
     * FileHistory, so it is the host as it was when the fragment was created.
     */
    public Context context;
    /**
     * Set in onCreate and used as the starting point of tool intents, the owner of the split sheet
     * and the context of the low-memory toast.
     */
    public FragmentActivity activity;
    /**
     * Id of the last tapped button, written in onClick. onActivityResult needs it because every
     * picker is started with the same request code 4842, so the result alone does not say which
     * tool asked.
     */
    public int selectedViewId;
    /**
     * Progress overlay taken from the host activity's view hierarchy rather than from this layout,
     * and handed to SaveImagesTask.
     */
    public RelativeLayout progressLayout;
    public final String TAG = ToolsFragment.class.getSimpleName();
    /**
     * The inflated fragment_first layout, against which all button lookups are made.
     */
    public View rootView;
    public LinearLayout mergeButton;
    public LinearLayout splitButton;
    public LinearLayout extractPhotoButton;
    public LinearLayout saveImagesButton;
    public LinearLayout organizePageButton;
    public LinearLayout editMetadataButton;
    public LinearLayout compressButton;
    public LinearLayout extractFontButton;
    public LinearLayout imageToPdfButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Decides which file the tools will act on without asking, then binds the buttons. A file
        // in FileSelectionHolder.selectedUri comes first, then a non-empty PRE_SELECTED_PDF_PATH
        // argument; with neither, pendingUri stays null and each tap opens a picker.
        rootView = inflater.inflate(R.layout.fragment_first, container, false);
        if (FileSelectionHolder.selectedUri == null) {
            // pendingUri is static and outlives this fragment, so it is cleared first. Without
            // this step, a file left from an earlier screen would still skip the picker in
            // onClick.
            DocPDFMainActivity.pendingUri = null;
            // Without arguments, getString throws NullPointerException, which is swallowed here,
            // so pendingUri stays null and taps go through the picker.
            try {
                String preSelectedPdfPath = getArguments().getString("com.obbetra.pdfviewer.pdfreader.PRE_SELECTED_PDF_PATH");
                // TextUtils.isEmpty is true for both null and "", so a missing key leaves
                // pendingUri null.
                if (!TextUtils.isEmpty(preSelectedPdfPath))
                    DocPDFMainActivity.pendingUri = Uri.parse(preSelectedPdfPath);
            } catch (NullPointerException ignored) {
            }
        } else {
            // Setting pageIndex to 3 makes the != 2 test in onDestroy pass, so this file is added
            // to FileHistory when the fragment is destroyed, unless pageIndex changes in between.
            DocPDFMainActivity.pageIndex = 3;
            DocPDFMainActivity.pendingUri = FileSelectionHolder.selectedUri;
        }

        // Each cast assumes the view with that id in fragment_first is a LinearLayout; any other
        // type throws ClassCastException here, before any listener is set.
        mergeButton = (LinearLayout) rootView.findViewById(R.id.ivmerge);
        splitButton = (LinearLayout) rootView.findViewById(R.id.ivSplit);
        extractPhotoButton = (LinearLayout) rootView.findViewById(R.id.ivextract_photo);
        saveImagesButton = (LinearLayout) rootView.findViewById(R.id.ivsave_images);
        organizePageButton = (LinearLayout) rootView.findViewById(R.id.ivorganizepage);
        editMetadataButton = (LinearLayout) rootView.findViewById(R.id.ivedit_metadata);
        compressButton = (LinearLayout) rootView.findViewById(R.id.ivcompress_pdf);
        extractFontButton = (LinearLayout) rootView.findViewById(R.id.ivextract_font);
        imageToPdfButton = (LinearLayout) rootView.findViewById(R.id.ivimage_to_pdf);

        // Looked up through the activity rather than rootView, so R.id.progressMain has to exist
        // in that hierarchy and not in fragment_first.
        progressLayout = (RelativeLayout) getActivity().findViewById(R.id.progressMain);


        // All nine buttons share this fragment as their listener; onClick branches on the id of
        // the tapped view.
        mergeButton.setOnClickListener(this);
        splitButton.setOnClickListener(this);
        extractPhotoButton.setOnClickListener(this);
        saveImagesButton.setOnClickListener(this);
        organizePageButton.setOnClickListener(this);
        editMetadataButton.setOnClickListener(this);
        compressButton.setOnClickListener(this);
        extractFontButton.setOnClickListener(this);
        imageToPdfButton.setOnClickListener(this);

        return rootView;
    }

    @Override
    public final void onDestroy() {
        // On destroy, the pending file's path is written to history. This is skipped when
        // pageIndex is 2 or when no file is pending, for example after a plain open with no
        // argument and no held selection.
        super.onDestroy();
        if (DocPDFMainActivity.pageIndex != 2 && DocPDFMainActivity.pendingUri != null) {
            // Stores Uri.getPath(), which for a file Uri is the plain file path. It uses the
            // context field from onCreate rather than a fresh lookup.
            FileHistory.getInstance(context).add(DocPDFMainActivity.pendingUri.getPath());
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Second half of the picker flow started in onClick. Only request code 4842 with RESULT_OK
        // goes further, so a cancelled picker does nothing, and the tool is taken from
        // selectedViewId rather than from the returned intent.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4842) {
            if (resultCode == Activity.RESULT_OK) {
                // PDF_PATHS is the same key the merge route uses when it starts
                // ArrangeBlendPDFActivity with a pending file.
                ArrayList<String> pickedPDFPath = data.getStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS");
                handleToolSelection(selectedViewId, pickedPDFPath);
            }
        }

    }

    /**
     * Runs the tool for viewId on the given paths. It is reached either from onActivityResult
     * after a picker or straight from onClick when pendingUri is set, in which case the list holds
     * exactly one path. Single-file tools read only element 0, so extra paths are ignored and an
     * empty list throws IndexOutOfBoundsException.
     */
    public final void handleToolSelection(int viewId, ArrayList<String> pickedPDFPath) {
        Object temp = SaveImagesHelper.instance; // reading the field forces the helper class to initialize
        if (viewId == R.id.ivmerge) {
            Log.d(TAG, "Just called but can't do anything");
        } else if (viewId == R.id.ivSplit) {
            //split into pages
            String filePath = pickedPDFPath.get(0);
            // Page counting runs off the UI thread, and the split options sheet only appears in
            // PageCountTask.onPostExecute once the count is known.
            new PageCountTask(filePath).execute();

        } else if (viewId == R.id.ivextract_photo) {
            String filePath = pickedPDFPath.get(0);
            // A one-element array starting at 50. The same instance goes to the radio-group
            // listener and to the confirm button's listener, so both work on one mutable holder
            // instead of two copies.
            final int q[] = {50};
            Context context = getContext();
            // Image-quality sheet. The radio group, the confirm button and the cancel button are
            // all wired before show(), so no tap can arrive before its listener exists.
            final BottomSheetDialog round = new BottomSheetDialog(context, R.style.MyBottomSheetDialog);
            round.setContentView(R.layout.image_quality);
            final SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(this.context);
            // One editor is shared by the radio-group listener and the confirm listener; nothing
            // in this method commits it.
            final SharedPreferences.Editor editor = sharedPreference.edit();
            RadioGroup radioGroup = (RadioGroup) round.findViewById(R.id.RGroup);
            radioGroup.setOnCheckedChangeListener(new ImageQualityChangeListener(editor, q));
            ImageView done = (ImageView) round.findViewById(R.id.okgo);
            done.setOnClickListener(new ExtractImagesClickListener(this, editor, filePath, q, round));
            ((ImageView) round.findViewById(R.id.cancalbottum)).setOnClickListener(new ExtractImagesCancelListener(this, filePath, round));
            // show() is called only after all listeners are attached; the rest of the work happens
            // in those listeners.
            round.show();
        } else if (viewId == R.id.ivsave_images) {
            // The task gets the activity-level progressLayout rather than a view from rootView;
            // execute is passed an empty parameter array.
            new SaveImagesHelper.SaveImagesTask(getContext(), pickedPDFPath.get(0), progressLayout).execute(new Void[0]);
        } else if (viewId == R.id.ivorganizepage) {
            //handle organize pages tool
            String filePath = pickedPDFPath.get(0);
            // The organize, edit-metadata and extract-font branches do no work here. Each passes
            // the chosen path to its own activity under the same PDF_PATH key.
            Intent organizePagesIntent = new Intent(activity, ArrangePagesActivity.class);
            organizePagesIntent.putExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH", filePath);
            startActivity(organizePagesIntent);
        } else if (viewId == R.id.ivedit_metadata) {
            String filePath = pickedPDFPath.get(0);
            Intent editAttributeIntent = new Intent(activity, EditAttributeActivity.class);
            editAttributeIntent.putExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH", filePath);
            startActivity(editAttributeIntent);
        } else if (viewId == R.id.ivcompress_pdf) {

            //handle compress tool
            String filePath = pickedPDFPath.get(0);
            Context context = this.context;
            // Memory is checked before the dialog is built. When the system reports lowMemory, the
            // user gets a toast and no compress sheet is created at all.
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            activityManager.getMemoryInfo(mi);
            if (!mi.lowMemory) {
                // The same holder pattern as the image-quality sheet: one array starting at 50,
                // shared by CompressQualityChangeListener and CompressClickListener.
                final int q[] = {50};
                final BottomSheetDialog round = new BottomSheetDialog(getContext(), R.style.MyBottomSheetDialog);
                round.setContentView(R.layout.compress_dailog);
                final SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(this.context);
                final SharedPreferences.Editor editor = sharedPreference.edit();
                RadioGroup radioGroup = (RadioGroup) round.findViewById(R.id.RGroup);
                radioGroup.setOnCheckedChangeListener(new CompressQualityChangeListener(editor, q));
                ImageView done = (ImageView) round.findViewById(R.id.okgo);
                done.setOnClickListener(new CompressClickListener(this, editor, filePath, q, round));
                ((ImageView) round.findViewById(R.id.cancalbottum)).setOnClickListener(new CompressCancelListener(this, filePath, round));
                round.show();
            } else {
                // The toast uses the activity field captured in onCreate.
                Toast.makeText(this.activity, R.string.cant_compress_low_memory, Toast.LENGTH_LONG).show();
            }

        } else if (viewId == R.id.ivextract_font) {
            String filePath = pickedPDFPath.get(0);
            Intent extractFontIntent = new Intent(activity, ExtractFontActivity.class);
            extractFontIntent.putExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATH", filePath);
            startActivity(extractFontIntent);
        } else {
            // Any id not matched above ends here. That includes the images-to-PDF button, whose
            // SelectImagesActivity result also comes back through onActivityResult with
            // selectedViewId set to that button.
            Toast.makeText(getActivity(), "Clicked", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onClick(View view) {
        // id is final so the anonymous Dexter listener, which runs after the permission check, can
        // read it. selectedViewId keeps the same value for onActivityResult.
        final int id = view.getId();
        selectedViewId = view.getId();
        // Build.VERSION_CODES.Q is API 29. Up to that level, the READ and WRITE_EXTERNAL_STORAGE
        // runtime grants are requested through Dexter; above it,
        // Environment.isExternalStorageManager is checked instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {

            // onSameThread makes Dexter deliver its callbacks on the calling thread, here the main
            // thread, so the listener can start activities and show toasts directly.
            Dexter.withContext(getActivity())
                    .withPermissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ).withListener(new MultiplePermissionsListener() {
                        @Override
                        public void onPermissionsChecked(MultiplePermissionsReport report) {
                            // If any of the two permissions is denied, this callback does nothing
                            // and the tap is dropped.
                            if (report.areAllPermissionsGranted()) {
                                if (id == R.id.ivimage_to_pdf) { //Images to PDF tool
                                    Intent intent = new Intent(getActivity(), SelectImagesActivity.class);
                                    // The image picker's result also arrives in onActivityResult
                                    // under code 4842.
                                    startActivityForResult(intent, 4842);
                                    // On this older-Android path, each tool's ad decision is a
                                    // single remote flag, with no app-open count check.
                                    if (AdManager.remoteConfig.getBoolean("img_to_pdf_tool_inter")) {
                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                    }
                                } else {
                                    Intent intent = new Intent(getActivity(), SelectPDFActivity.class);
                                    // Merge with a pending file skips both the picker and
                                    // handleToolSelection, and opens the arranging screen directly
                                    // with a one-element PDF_PATHS list.
                                    if (id == R.id.ivmerge && DocPDFMainActivity.pendingUri != null) {
                                        Intent arrangeIntent = new Intent(getActivity(), ArrangeBlendPDFActivity.class);
                                        ArrayList<String> pickedPDFPath = new ArrayList<>();
                                        pickedPDFPath.add(DocPDFMainActivity.pendingUri.getPath());
                                        arrangeIntent.putStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS", pickedPDFPath);
                                        startActivity(arrangeIntent);
                                    } else {
                                        // Only merge asks the picker for multiple selection. The
                                        // intent is built on this branch every time, but it is
                                        // only launched when no file is pending.
                                        if (id == R.id.ivmerge) intent.putExtra("com.obbetra.pdfviewer.pdfreader.MULTI_SELECTION", true);
                                        //for other tools we don't allow multi selection.
                                        if (DocPDFMainActivity.pendingUri != null) {
                                            ArrayList<String> pickedPDFPath = new ArrayList<>();
                                            pickedPDFPath.add(DocPDFMainActivity.pendingUri.getPath());
                                            // This route shows no interstitial; ads are tied only
                                            // to launching a picker.
                                            handleToolSelection(id, pickedPDFPath);
                                        } else {
                                            startActivityForResult(intent, 4842);
                                            // The ad switch runs only after a picker launch. Every
                                            // case returns, and ids with no case, such as extract
                                            // font, show no ad.
                                            switch (id) {
                                                case R.id.ivextract_photo: {
                                                    if (AdManager.remoteConfig.getBoolean("extract_photo_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                                case R.id.ivSplit: {
                                                    if(AdManager.remoteConfig.getBoolean("split_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                                case R.id.ivsave_images: {
                                                    if(AdManager.remoteConfig.getBoolean("save_as_img_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                                case R.id.ivorganizepage: {
                                                    if(AdManager.remoteConfig.getBoolean("org_page_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                                case R.id.ivedit_metadata: {
                                                    if(AdManager.remoteConfig.getBoolean("edit_meta_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                                case R.id.ivcompress_pdf: {
                                                    if(AdManager.remoteConfig.getBoolean("compress_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                                case R.id.ivmerge: {
                                                    if(AdManager.remoteConfig.getBoolean("merge_tool_inter")) {
                                                        AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                    }
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                            // Continues straight to the system permission prompt without showing
                            // any custom rationale first.
                            token.continuePermissionRequest();
                        }
                    }).withErrorListener(new PermissionRequestErrorListener() {
                        @Override
                        public void onError(DexterError error) {
                            // Dexter reported an error with the request itself, so only a short
                            // toast is shown and no tool runs.
                            Toast.makeText(getActivity(), "Error occurred! ", Toast.LENGTH_SHORT).show();
                        }
                    })
                    .onSameThread()
                    .check();
        } else {
            // Above Android 10, access means all-files access. If it is missing, a dialog points
            // to the settings and this tap goes no further, so the user has to tap again after
            // granting it.
            if (!Environment.isExternalStorageManager()) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
                alertBuilder.setTitle("Need Permissions");
                alertBuilder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
                // The positive button is handled by OpenSettingsListener, which receives this
                // fragment; the negative button is handled by DialogCancelListener.
                alertBuilder.setPositiveButton("GOTO SETTINGS", new OpenSettingsListener(this));
                alertBuilder.setNegativeButton("Cancel", new DialogCancelListener());
                alertBuilder.show();
            } else {
                // Same routing as in the Dexter callback above, but guarded by all-files access
                // instead of runtime grants, and with a two-level ad gate.
                if (id == R.id.ivimage_to_pdf) { //Images to PDF tool
                    Intent intent = new Intent(getActivity(), SelectImagesActivity.class);
                    startActivityForResult(intent, 4842);
                    // Ad gate used on this path, repeated for each tool with its own keys. With
                    // the tool's flag on, an app_open_count of 0 means a fallback ad. Otherwise,
                    // once AppOpenCounter's count reaches the threshold, the tool's _admb flag
                    // chooses AdMob over the fallback.
                    if (AdManager.remoteConfig.getBoolean("img_to_pdf_tool_inter")) {
                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                        if (appOpenCount == 0) {
                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                        } else {
                            int now = AppOpenCounter.getInstance().getCount();
                            // The comparison is >=, so reaching the threshold exactly already
                            // qualifies. With a threshold of 3, a count of 2 gives the fallback,
                            // while a count of 3 gives AdMob if the _admb flag is true and the
                            // fallback if it is false.
                            if (now >= appOpenCount) {
                                if(AdManager.remoteConfig.getBoolean("img_to_pdf_tool_inter_admb")) {
                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                } else {
                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                }

                            } else {
                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                            }
                        }
                    }
                } else {
                    Intent intent = new Intent(getActivity(), SelectPDFActivity.class);
                    // Merge with a pending file again bypasses the picker and the ad gate
                    // entirely.
                    if (id == R.id.ivmerge && DocPDFMainActivity.pendingUri != null) {
                        Intent arrangeIntent = new Intent(getActivity(), ArrangeBlendPDFActivity.class);
                        ArrayList<String> pickedPDFPath = new ArrayList<>();
                        pickedPDFPath.add(DocPDFMainActivity.pendingUri.getPath());
                        arrangeIntent.putStringArrayListExtra("com.obbetra.pdfviewer.pdfreader.PDF_PATHS", pickedPDFPath);
                        startActivity(arrangeIntent);
                    } else {
                        // The MULTI_SELECTION extra is put only for merge; every other tool gets a
                        // single-choice picker.
                        if (id == R.id.ivmerge) intent.putExtra("com.obbetra.pdfviewer.pdfreader.MULTI_SELECTION", true);
                        //for other tools we don't allow multi selection.
                        if (DocPDFMainActivity.pendingUri != null) {
                            ArrayList<String> pickedPDFPath = new ArrayList<>();
                            pickedPDFPath.add(DocPDFMainActivity.pendingUri.getPath());
                            // Acting on the pending file directly shows no interstitial on this
                            // path either.
                            handleToolSelection(id, pickedPDFPath);
                        } else {
                            startActivityForResult(intent, 4842);
                            // Each case below applies the same gate as images-to-PDF, using its
                            // tool's _inter and _inter_admb keys, and returns right after.
                            switch (id) {
                                case R.id.ivextract_photo: {
                                    if (AdManager.remoteConfig.getBoolean("extract_photo_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("extract_photo_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }
                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                                // Split uses the split_tool_inter and split_tool_inter_admb keys.
                                // The tool itself starts later, when the picked path comes back to
                                // handleToolSelection.
                                case R.id.ivSplit: {
                                    if (AdManager.remoteConfig.getBoolean("split_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("split_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }

                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                                // Save-as-images follows the same gate; its work starts only after
                                // the picker result returns.
                                case R.id.ivsave_images: {
                                    if (AdManager.remoteConfig.getBoolean("save_as_img_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("save_as_img_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }
                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                                case R.id.ivorganizepage: {
                                    if (AdManager.remoteConfig.getBoolean("org_page_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("org_page_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }
                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                                case R.id.ivedit_metadata: {
                                    if (AdManager.remoteConfig.getBoolean("edit_meta_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("edit_meta_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }
                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                                // Compress follows the same gate. The low-memory check happens
                                // later, in handleToolSelection, so the ad can show even when
                                // compression is then refused.
                                case R.id.ivcompress_pdf: {
                                    if (AdManager.remoteConfig.getBoolean("compress_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("compress_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }
                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                                // Merge reaches this case only without a pending file, because the
                                // pending case already went to ArrangeBlendPDFActivity.
                                case R.id.ivmerge: {
                                    if (AdManager.remoteConfig.getBoolean("merge_tool_inter")) {
                                        long appOpenCount = AdManager.remoteConfig.getLong("app_open_count");
                                        if (appOpenCount == 0) {
                                            AdManager.getInstance().showFallbackInterstitial(getActivity());
                                        } else {
                                            int now = AppOpenCounter.getInstance().getCount();
                                            if (now >= appOpenCount) {
                                                if(AdManager.remoteConfig.getBoolean("merge_tool_inter_admb")) {
                                                    AdManager.getInstance().showAdmobInterstitial(getActivity());
                                                } else {
                                                    AdManager.getInstance().showFallbackInterstitial(getActivity());
                                                }
                                            } else {
                                                AdManager.getInstance().showFallbackInterstitial(getActivity());
                                            }
                                        }
                                    }
                                    return;
                                }
                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Inner AsyncTask for the split tool. onPreExecute shows a blocking progress dialog on the UI
     * thread, doInBackground counts pages with Pdfium on a worker thread, and onPostExecute closes
     * the dialog and builds the split sheet. It is non-static, so it can reach the fragment's
     * context, activity and getString.
     */
    public final class PageCountTask extends AsyncTask<Void, Void, Void> {
        /**
         * numberOfPages is written in doInBackground and read in onPostExecute; AsyncTask orders
         * these two calls so the write is visible. It stays 0 if counting fails.
         */
        public String filePath; public Dialog pDialog; public int numberOfPages;

        public PageCountTask(String filePath) {
            this.filePath = filePath;
        }

        @Override
        public final void onPreExecute() {
            super.onPreExecute();
            // Because of setCancelable(false) below, only the dismiss in onPostExecute closes this
            // dialog. Its window is stretched to full width with wrapped height.
            pDialog = new Dialog(getContext(), R.style.MyBottomSheetDialog);
            pDialog.setContentView(R.layout.progress_dailog);
            Window window = pDialog.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        public final Void doInBackground(Void... arg0) {
            // Uses the context field set in onCreate; this method runs on a worker thread.
            PdfiumCore pdfiumCore = new PdfiumCore(context);
            try {
                File file = new File(filePath);
                PdfDocument pdfDocument = pdfiumCore.newDocument(context.getContentResolver().openFileDescriptor(Uri.fromFile(file), "r"));
                numberOfPages = pdfiumCore.getPageCount(pdfDocument);
                pdfiumCore.closeDocument(pdfDocument);
            } catch (Exception e) {
                // Any exception from opening or counting is only printed. numberOfPages keeps its
                // default of 0 and the split sheet still opens.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public final void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The progress dialog is dismissed first, then the options sheet takes its place.
            pDialog.dismiss();
            final String filePath = this.filePath;
            final int totalPage = this.numberOfPages;
            // The sheet is owned by the activity captured in onCreate, and it cannot be closed by
            // back or by an outside touch.
            final BottomSheetDialog round = new BottomSheetDialog(ToolsFragment.this.activity, R.style.MyBottomSheetDialog);
            round.setCancelable(false);
            round.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            round.setContentView(R.layout.dialog_split_options);
            // Looked up as an ImageView but kept as a View, since only setOnClickListener is
            // needed on it.
            View done = (ImageView) round.findViewById(R.id.okgo);
            round.show();
            final EditText splitFrom = (EditText) round.findViewById(R.id.etSplitFrom);
            final EditText splitTo = (EditText) round.findViewById(R.id.etSplitTo);
            ((TextView) round.findViewById(R.id.tvNumberOfPages)).setText(getString(R.string.number_of_pages) + " " + totalPage);
            // A one-element holder starting at 0, given to both the spinner listener and the
            // done-button listener along with the two range fields.
            final int[] splitPosition = {0};
            Spinner spinner = (Spinner) round.findViewById(R.id.spinnerSplitting);
            spinner.setOnItemSelectedListener(new SplitModeSelectedListener(splitPosition, splitFrom, splitTo));
            ((ImageView) round.findViewById(R.id.cancalbottum)).setOnClickListener(new SplitCancelListener(ToolsFragment.this, filePath, round));
            // The done listener receives the file path, the mode holder, both range fields and
            // totalPage, so it has the page count without opening the file again.
            done.setOnClickListener(new SplitClickListener(ToolsFragment.this, splitPosition, filePath, round, splitFrom, totalPage, splitTo));
        }
    }
}
