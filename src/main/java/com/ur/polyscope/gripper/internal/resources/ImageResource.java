package com.ur.polyscope.gripper.internal.resources;

import com.ur.lang.resources.Key;
import com.ur.util.logging.Log;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.HashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public final class ImageResource {

  /**
   * Chooses the icon directory. It starts as true and nothing in this class assigns it, so icons
   * load from /images/icons/.
   */
  private static boolean isG5 = true;

  private ImageResource() {}

  static {
    // Preloads every icon into the cache when the class loads, so each accessor below returns the
    // cached instance.
    if (isG5) {
      tryGetImage("error.png");
      tryGetImage("outcome-icon.png");
      tryGetImage("default_logo.png");
      tryGetImage("warning.png");
      tryGetImage("gripper_node_undefined.png");
      tryGetImage("gripper_node_defined.png");
      tryGetImage("outcome-icon-undefined.png");
      tryGetImage("dummy.png");
      tryGetImage("linux.png");
    }
  }

  /**
   * The cache is keyed by file name alone. Whichever directory is used on the first call for a
   * name decides the icon returned for that name afterwards.
   */
  private static Icon tryGetImage(String fileName) {
    if (isG5) {
      return ImageLoader.getIconImage("/images/icons/", fileName);
    } else {
      return ImageLoader.getIconImage("<g3ImagesDir>", fileName);
    }
  }

  /**
   * Return the image 'error.png'.
   */
  @Key("error.png")
  public static Icon error() {
    return tryGetImage("error.png");
  }

  /**
   * Return the image 'outcome-icon.png'.
   */
  @Key("outcome-icon.png")
  public static Icon outcomeIcon() {
    return tryGetImage("outcome-icon.png");
  }

  /**
   * Return the image 'default_logo.png'.
   */
  @Key("default_logo.png")
  public static Icon defaultLogo() {
    return tryGetImage("default_logo.png");
  }

  /**
   * Return the image 'warning.png'.
   */
  @Key("warning.png")
  public static Icon warning() {
    return tryGetImage("warning.png");
  }

  /**
   * Return the image 'gripper_node_undefined.png'.
   */
  @Key("gripper_node_undefined.png")
  public static Icon gripperNodeUndefined() {
    return tryGetImage("gripper_node_undefined.png");
  }

  /**
   * Return the image 'gripper_node_defined.png'.
   */
  @Key("gripper_node_defined.png")
  public static Icon gripperNodeDefined() {
    return tryGetImage("gripper_node_defined.png");
  }

  /**
   * Return the image 'outcome-icon-undefined.png'.
   */
  @Key("outcome-icon-undefined.png")
  public static Icon outcomeIconUndefined() {
    return tryGetImage("outcome-icon-undefined.png");
  }

  /**
   * Return the image 'dummy.png'.
   */
  @Key("dummy.png")
  public static Icon dummy() {
    return tryGetImage("dummy.png");
  }

  /**
   * Return the image 'linux.png'.
   */
  @Key("linux.png")
  public static Icon linux() {
    return tryGetImage("linux.png");
  }

  /**
   * Returns the given {@link Icon} as a {@link URL}. In case of a failure, this will return 'null'.
   */
  public static URL asResource(Icon iconFromImageResource) {
    // Works only for icons produced by this class. The cast requires an ImageIcon, and the
    // description must hold the full resource path that ImageIconWrapper stores. Returns null when
    // that path is not a class-path resource.
    return ImageResource.class.getResource(((ImageIcon) iconFromImageResource).getDescription());
  }

  private static final class ImageLoader {

    /**
     * Maps a file name, not a full path, to its loaded icon.
     */
    private static final HashMap<String, Icon> cachedIconResources = new HashMap<>();

    static Icon getIconImage(String path, String resource) {
      // Each file name is loaded once, and the stored icon is returned on every later call.
      if (!cachedIconResources.containsKey(resource)) {
        String resourcePath = path + resource;
        cachedIconResources.put(
            resource,
            new ImageIconWrapper(resourcePath, tryToLoadImage(resourcePath)));
      }
      return cachedIconResources.get(resource);
    }

    private static BufferedImage tryToLoadImage(String resource) {
      try {
        // Reads the path as a class-path resource first, then as a file; a path missing from the
        // class path is read as a file too. Returns null if both reads fail.
        return ImageIO.read(ImageLoader.class.getResource(resource));
      } catch (IOException | IllegalArgumentException bundleException) {
        Log.warning("Failed to load image as bundle resource", bundleException);
        try {
          return ImageIO.read(new File(resource));
        } catch (IOException fileException) {
          Log.warning("Failed to load image as file '" + resource + "'.", fileException);
          return null;
        }
      }
    }

    private static class ImageIconWrapper extends ImageIcon {

      private final String name;
      private final String fullName;

      ImageIconWrapper(String fullPathToResource, BufferedImage image) {
        // An image that could not be loaded leaves the icon empty.
        super();
        if (image != null) {
          setImage(image);
        }
        // Keeps the text after the last '/'. For example, '/images/icons/error.png' gives
        // 'error.png'. It is used only by toString.
        this.name = fullPathToResource.substring(fullPathToResource.lastIndexOf('/') + 1);
        this.fullName = fullPathToResource;
      }

      @Override
      @SuppressWarnings("squid:S1206")
      public String getDescription() {
        // Returns the full resource path, which asResource needs to locate the image again.
        return fullName;
      }

      @Override
      public String toString() {
        return "ImageIcon '" + name + "'";
      }
    }
  }
}
