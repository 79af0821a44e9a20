/*
 * Picks the camera preview settings for scanning (frame rate, pixel format and resolution),
 * writing each supported list and each choice into the shared ScanditSDKDiagnostics log. Each
 * determine method first reads camera.getParameters(). If the camera throws there, it returns a
 * fixed fallback instead of failing. The private helpers then choose by index from the reported
 * values. Frame rate and resolution are plain caps and ratio comparisons; the format is accepted
 * only if NV21 appears in the list.
 */
package com.zenberix.scanditsdk;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.Size;
import android.os.Build;

import java.lang.reflect.Method;
import java.util.List;

public class ScanditSDKDeviceInfo {
	
	/**
	 * Build.VERSION.SDK is a string, so it is parsed here; if parsing throws, the stack trace is
	 * printed and defaultOs is returned unchanged.
	 */
	public static int getOSVersion(int defaultOs) {
		int os = defaultOs;
		try {
			os = Integer.parseInt(Build.VERSION.SDK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return os;
	}
	
	/**
	 * Returns -1 when the camera throws, reports no list or reports an empty list, so callers must
	 * treat -1 as "leave the rate unset".
	 */
	protected static int determinePreviewFrameRate(Camera camera) {
		int frame_rate = -1;

		List<Integer> supported_frame_rate_list;
		try {
			Camera.Parameters parameters = camera.getParameters();
			supported_frame_rate_list = parameters
					.getSupportedPreviewFrameRates();
			if (supported_frame_rate_list == null) {
				// No supported frame rates reported.
				return frame_rate;
			}
		} catch(Exception e) {
			// catch all camera errors.
			return frame_rate;
		}
		Integer[] supported_frame_rates = new Integer[supported_frame_rate_list
				.size()];
		supported_frame_rate_list.toArray(supported_frame_rates);
		ScanditSDKDiagnostics diag = ScanditSDKDiagnostics.getInstance();
		String frame_rates = "";
		for (int rate : supported_frame_rates) {
			frame_rates += rate + ", ";
		}
		diag.addMessage("Supported frame rates: " + frame_rates);

		if (supported_frame_rate_list == null
				|| supported_frame_rates == null
				|| supported_frame_rate_list.size() == 0) {
			return frame_rate;
		}
		// Rates up to 15 are preferred. For example, {10, 24, 30} gives 10, while {24, 30} has
		// none up to 15, so the second pass with cap 1000 gives 30.
		int frame_rate_index = getIndexOfHighestImageFrameRate(
				supported_frame_rates, 15);
		if (frame_rate_index >= 0) {
			frame_rate = supported_frame_rates[frame_rate_index];
		} else {
			frame_rate_index = getIndexOfHighestImageFrameRate(
					supported_frame_rates, 1000);
			if (frame_rate_index >= 0) {
				frame_rate = supported_frame_rates[frame_rate_index];
			} else {
				// No supported frame rate is at most 1000.
				frame_rate = 15;
			}
		}

		return frame_rate;
	}

	/**
	 * Returns NV21 when the camera lists it, and also when the lookup itself fails. Returns -1
	 * when the list is empty or lacks NV21. A failing reflective lookup is logged as not serious;
	 * failing to get the parameters, or an empty list, is logged as serious.
	 */
	protected static int determinePreviewFormat(Camera camera) {
		Integer[] supported_formats;
		ScanditSDKDiagnostics diag = ScanditSDKDiagnostics.getInstance();
		try {
			Camera.Parameters parameters = camera.getParameters();
			try {
				// getSupportedPreviewFormats is looked up by reflection at runtime, so a platform
				// without it lands in the inner catch and NV21 is assumed.
				Method get_preview_formats = parameters.getClass().getMethod(
						"getSupportedPreviewFormats");
				List<Integer> supported_format_list = (List<Integer>) get_preview_formats
						.invoke(parameters);
				supported_formats = new Integer[supported_format_list.size()];
				supported_format_list.toArray(supported_formats);
			} catch (Exception e) {
				diag
						.addException(
								"Failed to get supported preview formats - returned ImageFormat.NV21.",
								e, false);
				e.printStackTrace();
				return ImageFormat.NV21;
			}
		} catch (Exception e) {
			// Failed to get parameters.
			diag
					.addException(
							"Failed to get parameters during preview frame format analysis - returned ImageFormat.NV21.",
							e, true);
			e.printStackTrace();
			return ImageFormat.NV21;
		}
		// Log preview formats
		int frame_format = -1;

		if (supported_formats == null || supported_formats.length == 0) {
			// list of supported formats is empty
			diag
					.addException(
							"list of supported formats is empty - ImageFormat.NV21 is not supported.",
							new Exception(
									"ImageFormat.NV21 is not supported - not an exception thrown by Android"),
							true);
			return frame_format;
		}

		boolean nv21_supported = false;
		String supported_formats_string = "";
		// The loop does not stop at the NV21 match, so the whole list still reaches the log.
		for (int i = 0; i < supported_formats.length; ++i) {
			if (supported_formats[i] == ImageFormat.NV21) {
				nv21_supported = true;
			}
			supported_formats_string += supported_formats[i].toString() + ", ";
		}
		diag.addMessage("Supported frame formats: " + supported_formats_string);

		if (nv21_supported) {
			diag.addMessage("ImageFormat.NV21 is supported");
			return ImageFormat.NV21;
		} else {
			diag
					.addException(
							"ImageFormat.NV21 is not supported.",
							new Exception(
									"ImageFormat.NV21 is not supported - not an exception thrown by Android"),
							true);
			return frame_format;
		}
	}

	/**
	 * Returns {width, height}. On any camera or reflection failure the result is 320x240; on a
	 * null or empty size list it is 0x0.
	 */
	protected static int[] determinePreviewResolutionToUse(Camera camera,
			int screen_width, int screen_height) {
		ScanditSDKDiagnostics diag = ScanditSDKDiagnostics.getInstance();
		diag.addMessage("Screen dimensions (w/h): " + screen_width + "/"
				+ screen_height);
		List<Size> supported_sizes_list;
		Size[] supported_sizes;
		try {
			Camera.Parameters parameters = camera.getParameters();
			Method get_preview_sizes = parameters.getClass().getMethod(
					"getSupportedPreviewSizes");
			supported_sizes_list = (List<Size>) get_preview_sizes
					.invoke(parameters);
			supported_sizes = new Size[supported_sizes_list.size()];
			supported_sizes_list.toArray(supported_sizes);
			String supported_resolutions = "";
			for (Size res : supported_sizes) {
				supported_resolutions += res.width + "/" + res.height + ", ";
			}
			diag.addMessage("Supported resolutions: " + supported_resolutions);
		} catch (Exception e) {
			e.printStackTrace();
			int[] resolution = { 320, 240 };
			diag.addMessage("Resolution selected (w/h): " + resolution[0]
					+ "/" + resolution[1]);
			return resolution;
		}

		// Stays 0x0 unless a size index is chosen below.
		int[] best_resolution = { 0, 0 };
		if (supported_sizes_list == null || supported_sizes == null
				|| supported_sizes_list.size() == 0) {
			diag.addMessage("Resolution selected (w/h): " + best_resolution[0]
					+ "/" + best_resolution[1]);
			return best_resolution;
		}

		int res_index = getIndexOfBestFittingImageHeightResolution(
				supported_sizes, screen_width, screen_height);
		if (res_index >= 0) {
			best_resolution[0] = supported_sizes[res_index].width;
			best_resolution[1] = supported_sizes[res_index].height;
			diag.addMessage("Resolution selected (w/h): "
					+ supported_sizes[res_index].width + "/"
					+ supported_sizes[res_index].height);
		} else {
			diag.addMessage("Resolution selected (w/h): " + best_resolution[0]
					+ "/" + best_resolution[1]);
		}

		return best_resolution;
	}

	/**
	 * Returns the index of the largest rate not above max_frame_rate, or -1 if none qualifies. The
	 * strict > keeps the first of equal rates, and starting at 0 means a rate of 0 or below is
	 * never chosen.
	 */
	private static int getIndexOfHighestImageFrameRate(
			Integer[] supported_frame_rates, int max_frame_rate) {
		int index = -1;
		int frame_rate = 0;
		for (int i = 0; i < supported_frame_rates.length; ++i) {
			if (supported_frame_rates[i] > frame_rate
					&& supported_frame_rates[i] <= max_frame_rate) {
				frame_rate = supported_frame_rates[i];
				index = i;
			}
		}
		return index;
	}

	/**
	 * Returns the largest height not above max_image_height, or 0 when none fits.
	 */
	private static int getHighestImageHeightResolution(
			Size[] supported_sizes, int max_image_height) {
		int resolution = 0;
		for (int i = 0; i < supported_sizes.length; ++i) {
			if (supported_sizes[i].height > resolution
					&& supported_sizes[i].height <= max_image_height) {
				resolution = supported_sizes[i].height;
			}
		}
		return resolution;
	}

	/**
	 * Both ratios are taken as larger side over smaller, so orientation does not matter. With a 0
	 * screen dimension the ratio is infinite or NaN, no size passes, and index 0 is returned.
	 */
	private static int getIndexOfBestFittingImageHeightResolution(
			Size[] supported_sizes, int screen_width, int screen_height) {
		// maximum image size
		final int max_image_width = 1280;
		final int max_image_height = 720;

		float desired_ratio = (screen_width > screen_height) ? (float) screen_width
				/ (float) screen_height
				: (float) screen_height / (float) screen_width;
		int index = -1;
		// Starting at 1 means a size whose ratio differs from the screen's by 1 or more is never
		// picked.
		float similarity_of_best_ratio = 1;
		int best_size = 0;
		for (int i = 0; i < supported_sizes.length; ++i) {
			float ratio = (supported_sizes[i].width > supported_sizes[i].height) ? (float) supported_sizes[i].width
					/ (float) supported_sizes[i].height
					: (float) supported_sizes[i].height
							/ (float) supported_sizes[i].width;
			int larger_dim = Math.max(supported_sizes[i].width,
					supported_sizes[i].height);
			int smaller_dim = Math.min(supported_sizes[i].width,
					supported_sizes[i].height);
			float similarity = Math.abs(desired_ratio - ratio);
			int size = supported_sizes[i].width * supported_sizes[i].height;
			// The closest ratio wins and equal ratios go to the larger area, but only sizes within
			// 1280x720 in either orientation count. For an 800x480 screen (1.667), 640x480 differs
			// by 0.333 and 1280x720 by 0.111, so 1280x720 is chosen, while 1920x1080 is skipped as
			// too large.
			if (((similarity < similarity_of_best_ratio) || ((similarity == similarity_of_best_ratio) && (size > best_size)))
					&& larger_dim <= max_image_width
					&& smaller_dim <= max_image_height) {
				index = i;
				similarity_of_best_ratio = similarity;
				best_size = size;
			}
		}
		// With no qualifying size, the first reported size is used even if it exceeds the limits.
		if (index < 0)
			index = 0;
		return index;
	}

}
