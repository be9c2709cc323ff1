/*
 * Wraps the OpenCV steps used to read table images: cropping, channel splitting, gray conversion,
 * thresholding, template and histogram comparison, colour-region search and per-pixel colour
 * ratios. Most methods build a new Mat and release their own temporaries, so the returned Mat is
 * the caller's to release. TAG and DEBUG are static and shared by every instance, so constructing
 * one instance with debug on changes them for all.
 */
package com.pridatra.poker.recognition;

import android.graphics.Bitmap;

import com.pridatra.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.MatOfPoint;
import org.opencv.core.Point;
import org.opencv.core.Rect;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ImageRecognition {
    private static String TAG = "ImageRecognition";
    private static boolean DEBUG = false;

    private static final double THRESHOLD_HIGH = 0.6d;
    private static final double THRESHOLD_LOW = 0.4d;
    private static final double MATCH_THRESHOLD = 0.95d;

    /**
     * A failed native library load is only logged, so later OpenCV calls are what fail. TAG and
     * DEBUG are overwritten only when debug is true.
     */
    public ImageRecognition(String tag, boolean debug) {
        if (!OpenCVLoader.initDebug()) {
            Logger.d(TAG, "OpenCV Library Load Error!");
        }
        if (debug) {
            ImageRecognition.DEBUG = debug;
            ImageRecognition.TAG = tag;
        }
    }


    /**
     * Mat(Mat, Rect) makes a view into sourceMat's pixels. Releasing sourceMat only drops its own
     * reference, so the crop keeps the shared data alive.
     */
    public Mat cropFromBitmap(Bitmap source, Rect rect) {
        Mat sourceMat = new Mat();
        Utils.bitmapToMat(source, sourceMat);
        Mat croppedMat = new Mat(sourceMat, rect);
        sourceMat.release();  // release
        return croppedMat;
    }

    /**
     * Returns a view that shares pixels with sourceMat, so writes to it show in the source; the
     * rect must lie inside sourceMat.
     */
    public Mat crop(Mat sourceMat, Rect rect) {
        return new Mat(sourceMat, rect);
    }

    //先对mat进行裁减，在进行灰度处理。
    public Mat cropGray(Mat sourceMat, Rect rect) {
        // The crop is only a view, so releasing it after toGray has made its own output leaves the
        // source untouched.
        Mat croppedMat = crop(sourceMat, rect);
        Mat greyMat = toGray(croppedMat);
        croppedMat.release();  // release
        return greyMat;
    }

    //先对Mat进行裁减，再取绿色通道
    public Mat cropGreenChannel(Mat sourceMat, Rect rect) {
        return cropChannel(sourceMat, rect, 1);
    }

    //先对mat进行裁减，再取指定的颜色通道
    public Mat cropChannel(Mat sourceMat, Rect rect, int channel) {
        // Channel 1 is green for both the RGBA Mats that bitmapToMat gives and BGR Mats.
        Mat croppedMat = crop(sourceMat, rect);
        Mat channelMat = channel(croppedMat, channel);
        croppedMat.release();  // release
        return channelMat;
    }

    //获取绿色（操作对象是彩色图片）
    public static Mat greenChannel(Mat sourceMat) {
        return channel(sourceMat, 1);
    }

    //获取指定的颜色通道（操作对象是彩色图片）
    public static Mat channel(Mat sourceMat, int color) {
        // Three empty Mats are prepared, but Core.split fills one per channel of the source, so an
        // RGBA input yields four.
        List<Mat> mats = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            mats.add(new Mat());
        }

        try {
            Core.split(sourceMat, mats);
        } catch (Exception e) {
            Logger.d(TAG, "OpenCV splitRGBFromMatRGB ERROR! Check Core.split()!");
            e.printStackTrace();
            throw e;
        }

        // Every split channel except the wanted one is released, so the caller owns only the
        // returned single-channel Mat.
        for (int i = 0; i < mats.size(); ++i) {
            if (i != color) {
                mats.get(i).release();  // release
            }
        }

        return mats.get(color);
    }

    //mat(彩色图片)转换为灰色图片
    public static Mat toGray(Mat source) {
        // Returns a new single-channel Mat and leaves source as it is; the caller must release the
        // result.
        Mat dst = new Mat();
        Imgproc.cvtColor(source, dst, Imgproc.COLOR_BGR2GRAY);
        return dst;
    }


    //复制mat并转换为32位浮点类型
    public Mat toFloat(Mat sourceMat) {
        // The clone is converted in place, so the source keeps its type.
        Mat floatMat = sourceMat.clone();
        floatMat.convertTo(floatMat, CvType.CV_32FC1);
        return floatMat;
    }

    //图片二值化
    public static Mat binaryThreshold(Mat source, int threshold) {
        // Values strictly above threshold become 255 and all others 0; the gray intermediate is
        // freed before returning.
        Mat gray = new Mat();
        Mat dst = new Mat();
        Imgproc.cvtColor(source, gray, Imgproc.COLOR_BGR2GRAY);
        Imgproc.threshold(gray, dst, threshold, 255.0, Imgproc.THRESH_BINARY);
        gray.release();
        return dst;
    }

    /**
     * A mode above 1 uses a fixed global threshold. Any mode of 1 or less uses adaptive
     * thresholding and ignores the threshold argument.
     */
    public Mat thresholdWithMode(Mat source, int threshold, int mode) {
        if (mode > 1) {
            return binaryThreshold(source, threshold);
        }
        // Adaptive
        Mat gray = new Mat();
        Mat dst = new Mat();

        Imgproc.cvtColor(source, gray, Imgproc.COLOR_BGR2GRAY);

        // Each pixel is compared with the mean of its 49x49 neighbourhood minus 8. It becomes 255
        // only above that local level, which keeps card marks readable under uneven lighting.
        int block_size = 49;
        int c = 8;
        Imgproc.adaptiveThreshold(gray, dst, 255.0, Imgproc.ADAPTIVE_THRESH_MEAN_C, Imgproc.THRESH_BINARY, block_size, c);
        gray.release();

        return dst;
    }

    /**
     * No gray conversion is done, so the threshold applies to source as given: above 127 gives
     * 255, otherwise 0.
     */
    public static Mat fixedThreshold(Mat source) {
        Mat dst = new Mat();
        Imgproc.threshold(source, dst, 127, 255.0, Imgproc.THRESH_BINARY);
        return dst;
    }

    /**
     * Expects a single-channel input, since it is expanded with GRAY2RGBA. On any exception it
     * logs and returns null, and both temporaries are still released.
     */
    public static Bitmap contourBitmap(Mat source) {
        Mat gray = source.clone();
        Mat dst = new Mat();
        Bitmap bmp = null;

        try {
            gray.convertTo(gray, CvType.CV_32FC1);
            Imgproc.cvtColor(gray, dst, Imgproc.COLOR_GRAY2RGBA, 4);
            bmp = Bitmap.createBitmap(dst.cols(), dst.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(dst, bmp);
        } catch (Exception e) {
            Logger.d(TAG, "OpenCV findContours ERROR! Check Imgproc.findContours()!");
            e.printStackTrace();
        }

        dst.release();
        gray.release();
        return bmp;
    }

    //将mat转换为bitmap
    public static Bitmap toBitmap(Mat source) {
        // Returns null if the bitmap can't be created or filled; the exception is logged, not
        // thrown.
        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(source.cols(), source.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(source, bmp);
        } catch (Exception e) {
            Logger.d(TAG, "OpenCV findContours ERROR! Check Imgproc.findContours()!");
            e.printStackTrace();
        }

        return bmp;
    }

    //给图片添加边框
    public Mat paintBorder(Mat source, int thick) {
        // Writes 255 as a one-element value on each border pixel of a copy. For width 10 and thick
        // 2, columns 0, 1, 8 and 9 and the top and bottom two rows are set.
        Mat dst = source.clone();
        for (int i = 0; i < dst.height(); i++) {
            for (int j = 0; j < thick; j++) {
                dst.put(i, j, new double[]{255});
                dst.put(i, dst.width() - 1 - j, new double[]{255});
            }
        }
        for (int j = 0; j < dst.width(); j++) {
            for (int i = 0; i < thick; i++) {
                dst.put(i, j, new double[]{255});
                dst.put(dst.height() - 1 - i, j, new double[]{255});
            }
        }
        return dst;
    }

    //区域匹配
    private Core.MinMaxLocResult matchTemplate(Mat mat, Mat templateMat) {
        // The score map has one entry per template offset. A 100x50 image and a 20x10 template
        // give 81x41 scores under normalised cross-correlation, where maxLoc marks the best fit.
        int width = mat.cols() - templateMat.cols() + 1;
        int height = mat.rows() - templateMat.rows() + 1;
        Mat tmp = new Mat(height, width, CvType.CV_32FC1);

        try {
            Imgproc.matchTemplate(mat, templateMat, tmp, Imgproc.TM_CCORR_NORMED);
        } catch (Exception e) {
            Logger.d(TAG, "OpenCV matchTemplate ERROR! Check Imgproc.matchTemplate()!");
            e.printStackTrace();
            return null;
        }

        Core.MinMaxLocResult result = Core.minMaxLoc(tmp);
        tmp.release();  // release

        return result;
    }

    /**
     * A failed match gives (0, 0), which callers can't tell apart from a real match at the
     * top-left corner.
     */
    private Point matchLocation(Mat mat, Mat templateMat) {
        Core.MinMaxLocResult result = matchTemplate(mat, templateMat);
        if (result == null) {
            return new Point(0, 0);
        }
        return result.maxLoc;
    }

    public double compareHistogram(Mat mat, Mat templateMat) {
        double score = 0;

        // Sizes are made equal first. If mat is no wider than the template, the template is
        // resized to mat's size; otherwise mat is resized to the template's size. A 40-wide mat
        // against a 60-wide template shrinks the template.
        try {
            Mat first;
            Mat second;

            // resize if the dimension of the two images is not same
            if (templateMat.size().equals(mat.size())) {
                first = mat.clone();
                second = templateMat.clone();
            } else if (mat.width() <= templateMat.width()) {
                second = new Mat();
                first = mat.clone();
                Imgproc.resize(templateMat, second, mat.size());
            } else {
                second = templateMat.clone();
                first = new Mat();
                Imgproc.resize(mat, first, templateMat.size());
            }

            // convert the copies to float before comparing, so the callers' images stay as they are
            first.convertTo(first, CvType.CV_32FC1);
            second.convertTo(second, CvType.CV_32FC1);

            // compare the histograms of the images
            score = Imgproc.compareHist(first, second, Imgproc.HISTCMP_CORREL);

            // release the copies and the resized matrix
            if (second != templateMat) {
                second.release();  // release
            }
            if (first != mat) {
                first.release();
            }
        } catch (Exception e) {
            Logger.d(TAG, "OpenCV compareMatHist ERROR! Check compareMatHist()!");
            e.printStackTrace();
        }

        return score;
    }

    /**
     * Returns -1 for an empty array, and also when the first two entries are both exactly 1.0,
     * which marks an undecided result. Otherwise ties keep the lowest index, so {0.2, 0.9, 0.9}
     * gives 1.
     */
    public int argMax(double[] array) {
        if (array.length == 0) {
            return -1;
        }
        if ((array[0] == 1.0d) && array.length > 1 && (array[1] == 1.0d)) {
            return -1;
        }

        int index = 0;
        for (int i = 1; i < array.length; ++i) {
            if (array[i] > array[index]) {
                index = i;
            }
        }

        return index;
    }

    public boolean isSimilar(Mat mat, Mat templateMat) {
        double score = 0;
        Mat first = new Mat();
        Mat second = new Mat();
        try {
            mat.convertTo(first, CvType.CV_32FC1);
            templateMat.convertTo(second, CvType.CV_32FC1);

            score = Imgproc.compareHist(first, second, Imgproc.HISTCMP_CORREL);
        } catch (Exception e) {
            Logger.d(TAG, "OpenCV compare ERROR! Check compareHist! e:" + e);
            e.printStackTrace();
        }
        first.release();
        second.release();

        // Only a correlation strictly above 0.95 counts; any exception leaves score at 0 and so
        // returns false.
        return score > MATCH_THRESHOLD;
    }

    /**
     * The colour bounds apply after the RGB-to-BGR swap, so min and max must be given in BGR
     * order, and each channel is inclusive.
     */
    public Rect findRect(Mat source, Scalar min, Scalar max) {
        Mat bgr = source.clone();
        //转换颜色空间
        Imgproc.cvtColor(source, bgr, Imgproc.COLOR_RGB2BGR);
        //只保留在指定颜色范围内的像素
        Mat mask = bgr.clone();
        Core.inRange(bgr, min, max, mask);
        bgr.release();

        //形态学处理，去除杂质，使显示更明显
        Mat kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, new Size(20, 20));
        // Erosion with a 20x20 rectangle removes blobs thinner than the kernel and shrinks the
        // survivors, so the returned rectangle is smaller than the original region.
        Mat morphologyMat = mask.clone();
        Imgproc.erode(mask, morphologyMat, kernel);
        mask.release();
        kernel.release();

        List<MatOfPoint> contours = new ArrayList<>();
        //获取轮廓，返回第一个轮廓的外接矩形
        Mat hierarchy = new Mat();
        Imgproc.findContours(morphologyMat, contours, hierarchy, Imgproc.RETR_EXTERNAL, Imgproc.CHAIN_APPROX_SIMPLE);
        morphologyMat.release();
        hierarchy.release();
        // Returns the bounding box of the first contour in findContours' order, or null when no
        // region survives.
        for (MatOfPoint contour : contours) {
            return Imgproc.boundingRect(contour);
        }
        return null;
    }


    //获取红色的比例
    public float redRatio(Mat mat) {
        // Pixels are sampled after shrinking 20 times per side: a 200x100 mat becomes 10x5, so the
        // ratio is count out of 50.
        Mat dst = mat.clone();
        //重置Mat的尺寸大小
        //INTER_LINEAR = 1;双线性插值
        Imgproc.resize(mat, dst, new Size(mat.width() / 20, mat.height() / 20));

        int count = 0;
        for (int i = 0; i < dst.rows(); i++) {
            for (int j = 0; j < dst.cols(); j++) {
                double r = dst.get(i, j)[0];
                double g = dst.get(i, j)[1];
                double b = dst.get(i, j)[2];
                // Channel 0 is read as red. A sample counts only when that channel is above 120
                // and the other two are nearly zero.
                if (r > 120 && g < 10 && b < 15) {
                    count++;
                }
            }
        }
        float ratio = count * 1.0f / (dst.rows() * dst.cols());
        dst.release();
        return ratio;
    }

    //获取黄色的比例
    public float yellowRatio(Mat mat) {
        Mat dst = mat.clone();
        // Resizing to the same size just copies, so every pixel is checked.
        Imgproc.resize(mat, dst, new Size(mat.width(), mat.height()));

        int count = 0;
        for (int i = 0; i < dst.rows(); i++) {
            for (int j = 0; j < dst.cols(); j++) {
                double r = dst.get(i, j)[0];
                double g = dst.get(i, j)[1];
                double b = dst.get(i, j)[2];
                // A pixel counts when channels 0 and 1 sum above 350 and channel 2 is at most 81.
                // For example, (200, 160, 80) sums to 360 and counts.
                if (r + g > 350 && b <= 81) {
                    count++;
                }
            }
        }
        float ratio = count * 1.0f / (dst.rows() * dst.cols());
        dst.release();
        return ratio;
    }

    //获取指定蓝色调的比例
    public float blueRatio(Mat mat) {
        Mat dst = mat.clone();
        Imgproc.resize(mat, dst, new Size(mat.width() / 4, mat.height() / 4));

        int count = 0;
        // The count runs over every pixel of mat itself.
        for (int i = 0; i < mat.rows(); i++) {
            for (int j = 0; j < mat.cols(); j++) {
                double r = mat.get(i, j)[0];
                double g = mat.get(i, j)[1];
                double b = mat.get(i, j)[2];

                // All three ranges are inclusive, so channel 1 must be 70, 71 or 72.
                if (r >= 20 && r <= 43 &&
                        g >= 70 && g <= 72 &&
                        b >= 100 && b <= 108) {
                    count++;
                }
            }
        }
        dst.release();
        return count * 1.0f / (mat.rows() * mat.cols());
    }

    public float brightRatio(Mat mat) {
        Mat dst = mat.clone();
        Imgproc.resize(mat, dst, new Size(mat.width(), mat.height()));
        int count = 0;
        for (int i = 0; i < mat.rows(); i++) {
            for (int j = 0; j < mat.cols(); j++) {
                double r = mat.get(i, j)[0];
                double g = mat.get(i, j)[1];
                double b = mat.get(i, j)[2];
                // Counts pixels with channel 0 at least 180 and both other channels above 44,
                // divided by all pixels of mat.
                if (r >= 180 && g > 44 && b > 44) {
                    count++;
                }
            }
        }
        dst.release();
        return count * 1.0f / (mat.rows() * mat.cols());
    }
}
