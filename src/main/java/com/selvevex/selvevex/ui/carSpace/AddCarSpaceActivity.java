/*
 * Form screen for registering a parking space. The user picks a park through ParkListActivity, a
 * floor through a number picker and an area loaded for that park. They then type a space code, a
 * name and a phone number and attach up to three photos. Each photo comes from the gallery or the
 * camera, is cropped, and its path is stored in the list chosen by uploadType. submit checks the
 * fields in a fixed order and, if all pass, sends one multipart request. uploadHandler receives
 * the replies of both the area request and the upload.
 */
package com.selvevex.selvevex.ui.carSpace;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvevex.selvevex.AppLogger;
import com.selvevex.selvevex.R;
import com.selvevex.selvevex.base.BaseActivity;
import com.selvevex.selvevex.common.support.ActionBarHelper;
import com.selvevex.selvevex.common.support.ImageLoadHelper;
import com.selvevex.selvevex.common.support.ImageUtils;
import com.selvevex.selvevex.common.support.Validator;
import com.selvevex.selvevex.datatransfer.domain.AreaModel;
import com.selvevex.selvevex.datatransfer.domain.Park;
import com.selvevex.selvevex.datatransfer.service.ParkService;
import com.selvevex.selvevex.datatransfer.service.ParkingSpaceApi;
import com.selvevex.selvevex.ui.carSpace.fragment.NumberPickerDialog;
import com.selvevex.selvevex.ui.park.ParkListActivity;
import com.bigkoo.pickerview.OptionsPickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * 添加车位页面
 */
public class AddCarSpaceActivity extends BaseActivity {
    /**
     * The annotated views are assigned by AddCarSpaceActivity_ViewBinding when ButterKnife.bind
     * runs in onCreate, and cleared again on unbind.
     */
    @BindView(R.id.park_name_tv)
    TextView park_name_tv;

    @BindView(R.id.floor_tv)
    TextView floor_tv;

    @BindView(R.id.area_tv)
    TextView area_tv;

    @BindView(R.id.car_space_et)
    EditText car_space_et;

    @BindView(R.id.name_et)
    EditText name_et;

    @BindView(R.id.phone_et)
    EditText phone_et;

    @BindView(R.id.identify_iv)
    ImageView identify_iv;

    @BindView(R.id.car_space_photo_iv)
    ImageView car_space_photo_iv;

    @BindView(R.id.property_right_iv)
    ImageView property_right_iv;

    /**
     * Loads the areas of the selected park; the reply goes to uploadHandler.
     */
    private ParkService areaService;
    OptionsPickerView pickerDialog;
    String photoCacheName;
    /**
     * Name of the storage file that gallery copies are written to and that both gallery and camera
     * images are cropped from. It must be set before requests 0 and 1 return.
     */
    String photoFileName;
    /**
     * Set from the ParkListActivity result (request 200). While it is null the area picker refuses
     * to open.
     */
    private Park selectedPark;
    /**
     * submit sends its id as the areaId part.
     */
    AreaModel selectedArea;
    List<AreaModel> areaList;

    /**
     * Each of these three lists holds at most one path, because a new crop result clears the list
     * before adding. submit sends only element 0. The identity and space-photo lists must be
     * non-empty, and the property-right list is optional.
     */
    private List<String> identifyPaths = new ArrayList<String>();
    private List<String> carSpacePhotoPaths = new ArrayList<String>();
    private List<String> propertyRightPaths = new ArrayList<String>();
    /**
     * One handler serves both the area-list request and the add-space upload.
     */
    private Handler uploadHandler = new AddCarSpaceHandler(AddCarSpaceActivity.this);

    /**
     * 1 身份证明
     * 2 车位照片
     * 3 产权证明
     */
    private int uploadType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car_space);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        ActionBarHelper.setupActionBarWithTitle(AddCarSpaceActivity.this, getSupportActionBar(),
                getString(R.string.add_car_space));
        areaService = new ParkService();
        // Created once with Chinese cancel and confirm labels.
        pickerDialog = new OptionsPickerView<>(AddCarSpaceActivity.this);
        pickerDialog.setCancelText("取消");
        pickerDialog.setConfirmText("确定");
    }

    @OnClick({R.id.park_name_rl, R.id.floor_rl, R.id.identify_rl, R.id.car_space_photo_rl, R.id.property_right_rl,
            R.id.save, R.id.area_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            // 车场名称
            case R.id.park_name_rl:
                Intent intent = new Intent(AddCarSpaceActivity.this, ParkListActivity.class);
                intent.putExtra("PARAM_KEY", "space");
                // Request code 200 is matched in onActivityResult, which reads the chosen Park
                // back under the same "PARAM_KEY" extra.
                startActivityForResult(intent, 200);
                break;
            // 车位楼层
            case R.id.floor_rl:
                Bundle bundle = new Bundle();
                // -1 is passed as the picker's "current" argument, and no floor is given as the
                // starting choice here.
                bundle.putInt("current", -1);
                bundle.putString("dialog_title", getString(R.string.please_select_floor));
                List<String> floorArray = new ArrayList<String>();
                // i runs from -5 to 1 and skips 0, giving the six floors "-5", "-4", "-3", "-2",
                // "-1" and "1".
                for (int i = -5; i < 2; i++) {
                    if (i != 0)
                        floorArray.add(i + "");
                }
                NumberPickerDialog numberPickerDialog = new NumberPickerDialog();
                numberPickerDialog.setItems(floorArray);
                numberPickerDialog.setArguments(bundle);
                // The selected floor is handled by FloorSelectListener, which is given this
                // activity.
                numberPickerDialog.setCallback(new FloorSelectListener(AddCarSpaceActivity.this));
                numberPickerDialog.show(getSupportFragmentManager(), "volumePicker");
                break;
            // 车位区域
            case R.id.area_rl:
                // Areas are fetched by park id, so a park must be chosen first. The loading
                // indicator shown here is left for the handler's reply.
                if (selectedPark == null) {
                    showToast("请选择停车场");
                } else {
                    showLoading();
                    areaService.getParkAreas(selectedPark.getId(), uploadHandler);
                }
                break;
            // 身份证明
            case R.id.identify_rl:
                // uploadType is recorded before the dialog opens, so the later crop result can
                // tell which photo slot it fills.
                uploadType = 1;
                showUploadDialog();
                break;
            // 车位照片
            case R.id.car_space_photo_rl:
                uploadType = 2;
                showUploadDialog();
                break;
            // 产权证明
            case R.id.property_right_rl:
                uploadType = 3;
                showUploadDialog();
                break;
            // 保存事件
            case R.id.save:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK (for example a cancelled pick) are ignored and leave the
        // form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册选取
                case 0:
                    try {
                        // data.getData() is the content URI of the picked image. Copying it into
                        // app storage gives the cropper a local file.
                        InputStream inputStream = getContentResolver().openInputStream(data.getData());
                        // The nested finally blocks close the output stream and then the input
                        // stream, even when the copy throws.
                        try {
                            FileOutputStream fileOutputStream = new FileOutputStream(ImageUtils.getStorageFile(AddCarSpaceActivity.this, photoFileName));
                            try {
                                ImageUtils.copyStream(inputStream, fileOutputStream);
                            } finally {
                                fileOutputStream.close();
                            }
                        } finally {
                            inputStream.close();
                        }
                        ImageUtils.cropImageWithSize(AddCarSpaceActivity.this, ImageUtils.getStorageFile(AddCarSpaceActivity.this, photoFileName));
                    } catch (Exception e) {
                        AppLogger.logException(e);
                        showToast(getString(R.string.done_fail));
                    }
                    break;
                // 照相
                case 1:
                    // The camera writes straight into the storage file, so cropping can start at
                    // once.
                    ImageUtils.cropImageWithSize(AddCarSpaceActivity.this, ImageUtils.getStorageFile(AddCarSpaceActivity.this, photoFileName));
                    break;
                case 200:
                    selectedPark = (Park) data.getSerializableExtra("PARAM_KEY");
                    park_name_tv.setText(selectedPark.getName());
                    // The area text is cleared because an area chosen earlier belonged to the
                    // previous park.
                    area_tv.setText("");
                    break;
                // 裁剪之后数据的回掉
                case 2:
                    // A null "image-path" extra leaves every slot unchanged.
                    String path = data.getStringExtra("image-path");
                    if (null != path) {
                        // The crop result fills the slot chosen by uploadType, replacing any
                        // earlier image in that slot.
                        if (uploadType == 1) {
                            ImageLoadHelper.loadImage(path, identify_iv);
                            identifyPaths.clear();
                            identifyPaths.add(path);
                        } else if (uploadType == 2) {
                            ImageLoadHelper.loadImage(path, car_space_photo_iv);
                            carSpacePhotoPaths.clear();
                            carSpacePhotoPaths.add(path);
                        } else {
                            ImageLoadHelper.loadImage(path, property_right_iv);
                            propertyRightPaths.clear();
                            propertyRightPaths.add(path);
                        }
                    }
                    break;
            }
        }
    }

    private void showUploadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCarSpaceActivity.this);
        builder.setTitle("上传");
        // The item index the listener receives follows this array: 0 for a local picture, 1 for
        // taking a photo.
        String[] pictureSources = new String[]{getString(R.string.select_local_picture),
                getString(R.string.take_photo)};
        // A null listener on the cancel button only dismisses the dialog.
        builder.setNegativeButton(getString(R.string.dialog_cancel), null);
        builder.setItems(pictureSources, new UploadSourceDialogListener(AddCarSpaceActivity.this));
        builder.create().show();
    }

    /**
     * 提交表单
     */
    private void submit() {
        // The checks run in order and only the first failure is reported. Each "" + getText()
        // turns the CharSequence into a String for the checks.
        if (StringUtils.isEmpty("" + park_name_tv.getText())) {
            showToast(getString(R.string.please_select_parking));
        } else if (StringUtils.isEmpty("" + floor_tv.getText())) {
            showToast(getString(R.string.please_select_floor));
        } else if (StringUtils.isEmpty("" + area_tv.getText())) {
            showToast(getString(R.string.please_select_area));
        } else if (StringUtils.isEmpty("" + car_space_et.getText())) {
            showToast(getString(R.string.please_input_car_place));
        } else if (StringUtils.isEmpty("" + name_et.getText())) {
            showToast(getString(R.string.please_input_name));
        } else if (StringUtils.isEmpty("" + phone_et.getText())) {
            showToast(getString(R.string.please_input_phone));
        } else if (!Validator.isPhoneNumber("" + phone_et.getText()) &&
                !Validator.isVirtualPhoneNumber("" + phone_et.getText())) {
            showToast(getString(R.string.phone_fromat_error));
        } else if (identifyPaths.size() == 0) {
            showToast(getString(R.string.please_upload_identify));
        } else if (carSpacePhotoPaths.size() == 0) {
            showToast(getString(R.string.please_upload_car_place));
        } else {
            // Every validation passed. The property-right file is the only optional part.
            MultipartEntity reqEntity = new MultipartEntity();
            try {
                // The StringBody constructors declare UnsupportedEncodingException, which is why
                // the block catches it and shows a publish-failure toast.
                reqEntity.addPart("parkId", new StringBody(selectedPark.getId()));
                reqEntity.addPart("areaId", new StringBody(selectedArea.getId()));
                reqEntity.addPart("level", new StringBody(floor_tv.getText() + ""));
                reqEntity.addPart("code", new StringBody(car_space_et.getText() + ""));
                reqEntity.addPart("idCards", new FileBody(new File(identifyPaths.get(0))));
                if (propertyRightPaths.size() > 0) {
                    reqEntity.addPart("propertyRights", new FileBody(new File(propertyRightPaths.get(0))));
                }
                reqEntity.addPart("parkingSpacePhotos", new FileBody(new File(carSpacePhotoPaths.get(0))));
                reqEntity.addPart("contactPhone", new StringBody(phone_et.getText() + ""));
                // The contact name alone is given an explicit UTF-8 charset, so non-ASCII names
                // are encoded as UTF-8.
                reqEntity.addPart("contactName", new StringBody("" + name_et.getText(), Charset.forName("UTF-8")));
                // The loading indicator stays up until the upload reply reaches uploadHandler.
                showLoading();
                ParkingSpaceApi.addParkingSpace(reqEntity,uploadHandler);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                showToast(getString(R.string.publish_fail));
            }
        }
    }
}
