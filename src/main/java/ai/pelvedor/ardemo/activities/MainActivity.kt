/*
 * Runs a camera AR screen. onCreate builds and initializes a DeepAR instance. Once camera, storage
 * and audio permissions are granted, onStart inflates the layout, opens the camera through
 * CameraGrabber and feeds its frames to DeepAR, which draws into arView's surface through the
 * SurfaceHolder callbacks. Effects come from the Parse class "DeepAREffects": getData lists the
 * visible rows in a horizontal strip and in a bottom-sheet grid. Picking an effect by strip tap,
 * sheet tap or the next/previous buttons sets lastPosition and calls loadServerEffect, which
 * fetches the row's file again by name and loads it into DeepAR. effectsList and lastPosition are
 * shared by all these paths, and the record button saves a JPEG screenshot.
 */
package ai.pelvedor.ardemo.activities

import ai.pelvedor.ardemo.CameraGrabber
import ai.pelvedor.ardemo.CameraGrabberListener
import ai.pelvedor.ardemo.R
import ai.pelvedor.ardemo.adapters.EffectsAdapter
import ai.pelvedor.ardemo.adapters.ProductAdapter
import ai.pelvedor.ardemo.models.EffectsModel
import ai.deepar.ar.AREventListener
import ai.deepar.ar.CameraResolutionPreset
import ai.deepar.ar.DeepAR
import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.text.format.DateFormat
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.SurfaceHolder
import android.view.View
import android.widget.ImageButton
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.parse.FindCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseQuery
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.products_layout.view.*
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * The activity is both the DeepAR event listener and arView's SurfaceHolder callback, so deepAR
 * has to exist from onCreate onward, before either kind of callback can arrive.
 */
class MainActivity : PermissionsActivity(), AREventListener, SurfaceHolder.Callback {
    private val TAG = MainActivity::class.java.simpleName

    private lateinit var deepAR: DeepAR
    private val SLOT_MASKS = "masks"

    /**
     * Fixed to SLOT_MASKS, so setActiveIndex always writes currentMask and loadServerEffect always
     * loads into the "masks" slot.
     */
    private val currentSlot: String = SLOT_MASKS

    /**
     * getData replaces this with a fresh list on every refresh, and the adapters are then handed
     * the new list.
     */
    private var effectsList =ArrayList<EffectsModel>()
    /**
     * Passed to CameraGrabber; the switch-camera button toggles the live value between 0 and 1.
     */
    private val defaultCameraDevice = 1
    private var cameraDevice = defaultCameraDevice
    private var currentMask = 0
    private var currentFilter = 0
    private var recording = false
    private var screenOrientation = 0
    /**
     * Index of the selected effect in effectsList. It also equals that model's effectPosition,
     * because getData numbers visible rows from 0 in list order.
     */
    private var lastPosition=0
    private lateinit var adapter: EffectsAdapter
    private lateinit var productsAdapter: ProductAdapter
    /**
     * Stays true only until the first onResume; every later resume sends the user back to
     * SplashActivity.
     */
    private var firstCreate = true

    lateinit var bottomSheetDialog: BottomSheetDialog
    private var cameraGrabber: CameraGrabber? = null
    private var switchCamera: ImageButton? = null

    private fun getActiveList(): ArrayList<EffectsModel> {
        return if (currentSlot == SLOT_MASKS) effectsList else effectsList
    }

    private fun getActiveIndex(): Int {
        return if (currentSlot == SLOT_MASKS) currentMask else currentMask
    }

    private fun setActiveIndex(index: Int) {
        if (currentSlot == SLOT_MASKS) currentMask = index else currentFilter = index
    }

    /**
     * Works out the natural orientation by checking which axis is longer at the current rotation,
     * then maps the rotation relative to it. Example: rotation 90 with width > height passes the
     * first test and gives LANDSCAPE; rotation 0 with width > height fails it and also gives
     * LANDSCAPE through the second table.
     */
    private fun getScreenOrientation(): Int {
            val rotation = windowManager.defaultDisplay.rotation
            val dm = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(dm)
            val width = dm.widthPixels
            val height = dm.heightPixels
            val orientation: Int
            // True when the device is portrait-natural: taller at 0/180 degrees, or wider at
            // 90/270 degrees.
            if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width ||
                (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height
            ) {
                orientation = when (rotation) {
                    Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    else -> {
                        Log.e(TAG, "Unknown screen orientation. Defaulting to " + "portrait.")
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }
                }
            } else {
                // Landscape-natural devices: each rotation is shifted by a quarter turn compared
                // with the table above.
                orientation = when (rotation) {
                    Surface.ROTATION_0 -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    Surface.ROTATION_90 -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    Surface.ROTATION_180 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    Surface.ROTATION_270 -> ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    else -> {
                        Log.e(TAG, "Unknown screen orientation. Defaulting to landscape.")
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                }
            }
            return orientation
        }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read once here and used later by setupDeepAR to choose the camera rotation; a rotation
        // after creation is not picked up.
        screenOrientation = getScreenOrientation()
        if (savedInstanceState != null) {
            // Restores the device saved by onSaveInstanceState, or 1 if the key is absent.
            cameraDevice = savedInstanceState.getInt("camera", defaultCameraDevice)
        }
        initDeepAR()
    }

    /**
     * Runs in onCreate, before any layout exists, so that deepAR is ready for onDestroy and the
     * surface callbacks whatever happens with permissions.
     */
    private fun initDeepAR() {
        deepAR = DeepAR(this)
        deepAR.setAntialiasingLevel(4)
        deepAR.setLicenseKey(getString(R.string.deep_ar_key))
        // The activity is passed both as context and as the AREventListener.
        deepAR.initialize(this, this)
    }


    /**
     * This is the only place the layout is set, so the synthetic view references (masksRV,
     * controlsLL and the rest) are usable only after it runs. It runs on every permitted onStart,
     * inflating the layout again and building a new CameraGrabber.
     */
    private fun loadMainView() {
        setContentView(R.layout.activity_main)
        setupDeepAR()
    }

    override fun onStart() {
        super.onStart()
        // All three permissions must already be granted; if any one is missing, the request flow
        // is started instead.
        if (ActivityCompat.checkSelfPermission(
                this@MainActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(
                this@MainActivity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            == PackageManager.PERMISSION_GRANTED &&
            ActivityCompat.checkSelfPermission(this@MainActivity, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            loadMainView()
        } else {
            checkLocalPermission()
        }

    }


    private fun checkLocalPermission() {
        val cameraPermission = resources.getString(R.string.camera_permission)
        val storagePermission = resources.getString(R.string.external_permission)
        // Uses request code 100 and a rationale made of two resource strings joined by a space. If
        // the request is granted, the view is loaded; if it is denied, the denial is only logged
        // and no layout is set.
        checkMultiplePermissions(
            listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ),
            "$cameraPermission $storagePermission", 100,
            object : MultiplePermissionsCallback {
                override fun onAllPermissionsGranted() {
                    loadMainView()
                }

                override fun onPermissionsDenied(deniedPermissions: List<String?>) {
                    Log.d("MainActity", "Permissions Denied!")
                }
            })
    }

    override fun onStop() {
        // The frame receiver is detached before the preview stops and the camera is released.
        cameraGrabber?. setFrameReceiver(null)
        cameraGrabber?. stopPreview()
        cameraGrabber?. releaseCamera()
        // Nulling the grabber makes onSaveInstanceState fall back to cameraDevice and lets the
        // next onStart build a new one.
        cameraGrabber = null

        super.onStop()
    }

    public override fun onResume() {
        super.onResume()
        // After the first resume, every resume restarts from SplashActivity and finishes this
        // activity; the flag is cleared after the check, so the first resume stays here.
        if (!firstCreate) {
            startActivity(Intent(this, SplashActivity::class.java))
            finish()
        }
        firstCreate = false
    }

    override fun onPause() {
        // Pairs with resumeVideoRecording in onCameraInitialized.
        if (recording) {
            deepAR.pauseVideoRecording()
        }
        super.onPause()
    }

    public override fun onDestroy() {
        // The activity is removed as listener before DeepAR's resources are released.
        deepAR.setAREventListener(null)
        deepAR.release()
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers the live grabber's device and falls back to cameraDevice once onStop has cleared
        // the grabber.
        outState.putInt("camera", cameraGrabber?.getCurrCameraDevice() ?: cameraDevice)
    }


    /**
     * Called from setupViews before setupBottomSheet. The getData callback below uses
     * productsAdapter, which setupBottomSheet assigns immediately after this method returns.
     */
    private fun setupRV() {

        masksRV.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = EffectsAdapter(object : EffectsAdapter.onItemClickListener{
            override fun onClick(effectsModel: EffectsModel) {
                // The tapped model's effectPosition becomes the index used by next/previous.
                lastPosition = effectsModel.effectPosition
                loadServerEffect(effectsModel)
            }

        })
        masksRV.adapter = adapter
        // Hidden at first because position 0 has no previous effect; switchEffect sets it
        // afterwards.
        previousMask.visibility = View.GONE

        // Loads immediately, and productsIV reloads the whole list on demand.
        getData()

        productsIV.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                getData()
            }
        })

        filterLL.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                if (bottomSheetDialog!=null) bottomSheetDialog.show()
            }
        })


    }

    /**
     * Builds the product sheet: a 2-column grid over the same effectsList as the strip.
     */
    private fun setupBottomSheet() {
        bottomSheetDialog = BottomSheetDialog(this)

        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.products_layout,null)

        dialogLayout.productsRV.layoutManager=GridLayoutManager(this,2)

        productsAdapter = ProductAdapter(this,object : ProductAdapter.itemListener{
            override fun onClick(effectsModel: EffectsModel) {
                // The sheet is closed, then the strip's highlight and scroll are synced to the
                // chosen index before the effect loads, so both views agree.
                bottomSheetDialog.dismiss()
                lastPosition = effectsModel.effectPosition
                adapter.selectItem(lastPosition)
                masksRV.smoothScrollToPosition(lastPosition)
                loadServerEffect(effectsModel)
            }
        })

        dialogLayout.productsRV.adapter=productsAdapter

        bottomSheetDialog.setContentView(dialogLayout)
    }

    /**
     * Shows the loader and hides the controls until the background query returns. Rows are ordered
     * newest "updatedAt" first.
     */
    private fun getData() {
        loadingLayout.visibility=View.VISIBLE
        controlsLL.visibility=View.GONE
        effectsList = ArrayList<EffectsModel>()
        // Incremented only for visible rows, so effectPosition matches the list index. Example:
        // rows [visible, hidden, visible] get positions 0 and 1.
        var position = -1
        var className = "DeepAREffects"
        var query = ParseQuery.getQuery<ParseObject>(className)
        query.orderByDescending("updatedAt")
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(obList: List<ParseObject>?, e: ParseException?) {
                if (obList!=null){
                    for (ob in obList){
                        // Rows without a "visible" field, or with it false, are skipped entirely.
                        if (ob.has("visible") && ob.getBoolean("visible")){
                            var effectsModel = EffectsModel()
                            position+=1
                            effectsModel.effectPosition=position
                            // Name and description are copied only when non-empty; otherwise the
                            // EffectsModel defaults stay.
                            if (ob.has("effectName")&& ob.getString("effectName")!=null &&!ob.getString("effectName")!!.isEmpty())
                                effectsModel.effectName=ob.getString("effectName")!!
                            if (ob.has("effectDescription")&& ob.getString("effectDescription")!=null &&!ob.getString("effectDescription")!!.isEmpty())
                                effectsModel.effectDescription=ob.getString("effectDescription")!!
                            if (ob.has("effectFile")&& ob.getParseFile("effectFile")!=null)
                                // A row without a file keeps effectFile null, and switchEffect
                                // then shows noEffectLayout.
                                effectsModel.effectFile=ob.getParseFile("effectFile")!!.dataStream
                            if (ob.has("effectIcon")&& ob.getParseFile("effectIcon")!=null)
                                effectsModel.effectIcon=ob.getParseFile("effectIcon")!!.url!!
                            effectsList.add(effectsModel)
                        }
                    }

                }

                // Both adapters get an empty list first, then the new effectsList.
                adapter.setData(ArrayList<EffectsModel>())
                adapter.setData(effectsList)
                productsAdapter.setData(ArrayList<EffectsModel>())
                productsAdapter.setData(effectsList)
                if (effectsList.size>0) {
                    masksRV.visibility = View.VISIBLE
                    noDataLayout.visibility=View.GONE
                    // Clamps the previous selection to the new list size. Example: lastPosition 5
                    // with only 3 rows becomes 2.
                    lastPosition=minOf(lastPosition, effectsList.size-1)
                    adapter.selectItem(lastPosition)
                    loadServerEffect(effectsList[lastPosition])
                }else {
                    masksRV.visibility = View.GONE
                    noDataLayout.visibility=View.VISIBLE
                }
                // Controls come back whether or not any rows were found, including when the query
                // returns null.
                controlsLL.visibility=View.VISIBLE
                loadingLayout.visibility=View.GONE
            }

        })
    }

    /**
     * Updates the UI after an effect load. It does not load the effect itself; loadServerEffect
     * has already done that.
     */
    private fun switchEffect(effectsModel: EffectsModel) {
        if (effectsModel.effectFile==null) {
            noEffectLayout.visibility=View.VISIBLE
        } else {
            noEffectLayout.visibility=View.GONE
            // A non-null effectFile also clears the "face2" slot and hides the two-faces label.
            var slotName = "face2"
            deepAR.switchEffect(slotName, null, 1)
            findViewById<View>(R.id.twoFacesLabel).visibility=View.GONE
        }
        //update next/previous buttons

        nextMask.visibility = if (effectsModel.effectPosition < effectsList.size-1) View.VISIBLE else View.GONE
        // Example: with 3 effects at position 2, next is hidden and previous is shown.
        previousMask.visibility = if (effectsModel.effectPosition > 0) View.VISIBLE else View.GONE
    }


    /**
     * Bounds-checked so that next never passes the last index.
     */
    private fun gotoNext() {
        if (lastPosition < effectsList.size-1) {
            lastPosition++
            loadServerEffect(effectsList[lastPosition])
            adapter.selectItem(lastPosition)
            masksRV.smoothScrollToPosition(lastPosition)
        }

    }

    private fun gotoPrevious() {
        if (lastPosition > 0) {
            lastPosition--
            previousMask.visibility=View.GONE
            loadServerEffect(effectsList[lastPosition])
            adapter.selectItem(lastPosition)
            masksRV.smoothScrollToPosition(lastPosition)
        }
    }

    /**
     * Looks the effect up again by effectName with limit 1, so rows sharing a name resolve to a
     * single row. Controls stay hidden until the callback runs, which restores them even when the
     * result is null.
     */
    private fun loadServerEffect(effectsModel: EffectsModel) {
        controlsLL.visibility=View.GONE
        var className = "DeepAREffects"
        val queryEffects = ParseQuery.getQuery<ParseObject>(className)
        queryEffects.limit = 1
        queryEffects.whereEqualTo("effectName", effectsModel.effectName)
        queryEffects.findInBackground(object : FindCallback<ParseObject> {
            override fun done(obList: List<ParseObject>?, e: ParseException?) {
                if (obList!=null){
                    for (ob in obList){
                        if (ob.has("effectFile")&& ob.getParseFile("effectFile")!=null){
                            val effectFile = ob.getParseFile("effectFile")!!.dataStream
                            // The freshly fetched file stream is loaded into currentSlot, not the
                            // stream stored on the model.
                            deepAR.switchEffect(currentSlot, effectFile)
                        }
                        // Called for each returned row, even one without a file, to refresh the
                        // no-effect notice and the next/previous buttons.
                        switchEffect(effectsModel)
                    }
                }
                controlsLL.visibility=View.VISIBLE
            }

        })
        // Runs right away, before the query returns, so it applies to whatever effect is loaded at
        // that moment.
        deepAR.changeParameterVec4("Mesh", "DynamicMeshRenderer", "u_diffuseColor", 0f, 1f, 0f, 0.25f)
    }

    private fun setTwoFaceMask() {
        // Sets currentMask one past the last index of the active list.
        currentMask = getActiveList().size
        findViewById<View>(R.id.twoFacesLabel).visibility=View.VISIBLE
    }

    private fun setupDeepAR() {
        cameraGrabber = CameraGrabber(cameraDevice)
        // Turns the screen orientation into camera rotation degrees: landscape 90, reverse
        // landscape 270, and 0 for both portraits.
        val cameraOrientation = when (screenOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> 90
            ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> 270
            else -> 0
        }
        cameraGrabber!!.setScreenOrientation(cameraOrientation)
        cameraGrabber!!.setResolutionPreset(CameraResolutionPreset.P640x480)
        // The camera opens asynchronously. Frames are routed to deepAR and the preview started
        // only once it reports that it is ready.
        cameraGrabber!!.initCamera(object : CameraGrabberListener {
            override fun onCameraInitialized() {
                cameraGrabber!!.setFrameReceiver(deepAR)
                cameraGrabber!!.startPreview()
                if (recording) {
                    deepAR.resumeVideoRecording()
                }
            }

            // The error is logged and shown in a cancelable dialog; the grabber is left as it is.
            override fun onCameraError(errorMsg: String) {
               Log.e(TAG, errorMsg)
                val builder = AlertDialog.Builder(this@MainActivity)
                builder.setTitle("Camera error")
                builder.setMessage(errorMsg)
                builder.setCancelable(true)
                builder.setPositiveButton("Ok", CancelDialogListener)
                builder.create().show()
            }
        })
        setupViews()
    }

    /**
     * Wires the controls. Order matters: setupRV starts getData before setupBottomSheet creates
     * the adapter that getData's callback fills.
     */
    private fun setupViews() {
        arView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Taps on the AR view are forwarded to DeepAR.
                deepAR.onClick()
            }
        })
        // Registers this activity so that surfaceChanged can hand arView's surface to DeepAR.
        arView.getHolder().addCallback(this)
        setupRV()
        setupBottomSheet()
        getFilterData()


        recordButton.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // The record button takes a screenshot; the image arrives later in
                // screenshotTaken.
                deepAR.takeScreenshot()
            }
        })

        switchCamera = findViewById(R.id.switchCamera)
        switchCamera!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Toggles between devices 0 and 1 based on the grabber's current one. Storing the
                // choice in cameraDevice means it survives onStop and restarts.
                cameraDevice = if (cameraGrabber!!.currCameraDevice == 1) 0 else 1
                cameraGrabber!!.changeCameraDevice(cameraDevice)
            }
        })

        previousMask.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                gotoPrevious()
            }
        })
        nextMask.setOnClickListener (object : View.OnClickListener{
            override fun onClick(v: View?) {
                gotoNext()
            }
        })
    }

    /**
     * Reads the first "ArAPortfolio" row, with no ordering set. Its logo is loaded into asLogoIV
     * as a bitmap and its caption is set only if non-empty; otherwise the layout's defaults stay.
     */
    private fun getFilterData() {
        var className = "ArAPortfolio"
        val query = ParseQuery.getQuery<ParseObject>(className)
        query.findInBackground(object : FindCallback<ParseObject> {
            override fun done(obList: List<ParseObject>?, e: ParseException?) {
                if (obList!=null && obList.size>0){
                    val ob = obList[0]
                    if (ob.has("arLogo")&& ob.getParseFile("arLogo")!=null)
                        Glide.with(this@MainActivity).load(ob.getParseFile("arLogo")!!.url).asBitmap().into(asLogoIV)
                    if (ob.has("arCaption")&&ob.getString("arCaption")!=null&& !ob.getString("arCaption")!!.isEmpty())
                        asCaptionTV.text=ob.getString("arCaption")!!
                }
            }

        })

    }


    /**
     * Names the file "DeepAR_" followed by the formatted current time and writes it to the public
     * Pictures folder.
     */
    override fun screenshotTaken(screenshot: Bitmap) {
        val now = DateFormat.format("yyyy_MM_dd_hh_mm_ss", Date())
        try {
            val mPath =
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).toString() + "/DeepAR_" + now + ".jpg"

            val imageFile = File(mPath)
            val outputStream = FileOutputStream(imageFile)
            val quality = 100
            // The bitmap is encoded as a JPEG at quality 100.
            screenshot.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            outputStream.flush()
            outputStream.close()


            // The media scan makes the new file visible to gallery apps.
            MediaScannerConnection.scanFile(this, arrayOf(imageFile.toString()), null, null)
            Toast.makeText(this, resources.getString(R.string.screenshot_saved), Toast.LENGTH_SHORT)
                .show()
        } catch (e: Throwable) {
                        e.printStackTrace()
        }
    }

    /**
     * Empty, like the other AREventListener callbacks below; screenshotTaken is the only one this
     * activity acts on.
     */
    override fun faceVisibilityChanged(faceVisible: Boolean) {}

    override fun imageVisibilityChanged(gameObjectName: String, imageVisible: Boolean) {}

    override fun error(error: String) {
        if (error=="EFFECT_FILE_LOAD_FAILED"){

        } else if (error == "MODEL_FILE_NOT_FOUND"){

        }
    }
    override fun effectSwitched(slot: String) {}

    override fun initialized() {}

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {}

    override fun surfaceChanged(surfaceHolder: SurfaceHolder, format: Int, width: Int, height: Int) {
        // Each size change passes the surface and its new dimensions to DeepAR.
        deepAR.setRenderSurface(surfaceHolder.surface, width, height)
    }

    override fun surfaceDestroyed(surfaceHolder: SurfaceHolder) {
        // Detaches the render surface with a zero size when arView's surface goes away.
        deepAR?. setRenderSurface(null, 0, 0)
    }

    override fun videoRecordingStarted() {}

    override fun videoRecordingFinished() {}

    override fun videoRecordingFailed() {}

    override fun videoRecordingPrepared() {}

    override fun shutdownFinished() {}

}
