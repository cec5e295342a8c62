/*
 * Abstract world map icon behind the RuneLite WorldMapIcon interface: subclasses supply the frame
 * type, box spans and sprites, and this class answers hit tests and coordinates from them. A point
 * counts as inside when it falls in the alignment box or the sprite box. Both boxes are measured
 * from the anchor in sceneX and sceneY, which every test reads multiplied by fixed factors. The
 * alignment test looks up an ElementDef by frame type and lets its horizontal and vertical modes
 * place the box; a negative frame type turns it off. Some tests take a guard argument and throw
 * IllegalStateException for guard values on one side of a fixed bound.
 */
package unnamed;

import net.runelite.api.coords.WorldPoint;
import net.runelite.api.worldmap.WorldMapIcon;

public abstract class WorldMapElement implements WorldMapIcon {
	static IconLoader mapCache;
	static ModelData worldCache;
	public static final int CHUNK_SIZE = 8192;
	public final Position position;
	/**
	 * centre is the Position that getCentre returns and getCoordinate converts into a WorldPoint.
	 */
	public final Position centre;
	/**
	 * The anchor is kept in stored form: every hit test reads sceneX times -1481714301 and sceneY
	 * times 915727541, so anything that assigns these fields must use that same scaled form.
	 */
	int sceneX;
	int sceneY;

	WorldMapElement(Position position, Position centre) {
		this.position = position;
		this.centre = centre;
	}

	/**
	 * Detaches node by joining its neighbours to each other; a null prev means the node is not
	 * linked, and the call returns. When prev is set, next must be non-null too. Clearing both
	 * links makes a repeated call a no-op.
	 */
	public static void unlink(ChainNode node) {
		if (node.prev == null) {
			return;
		}
		node.prev.next = node.next;
		node.next.prev = node.prev;
		node.next = null;
		node.prev = null;
	}

	@Override
	public int getType() {
		// Hands the element's frame type to WorldMapIcon callers unchanged.
		return this.getFrameType(-1022817339);
	}

	public abstract int getFrameType(int guard);

	abstract int getSpanX(int guard);

	abstract int getSpanY(int guard);

	/**
	 * True when the point lies in the alignment box (containsInside) or, if that test fails, in
	 * the sprite box (containsSprite). A guard of 1688363826 or more turns either true result into
	 * an IllegalStateException, which the catch wraps through ErrorWrapper.
	 */
	public static boolean containsPoint(WorldMapElement element, int x, int y, int guard) {
		if (element == null) {
			element.containsWithLevel(x, x, x);
		}
		try {
			if (containsInside(element, x, y, 1582551589)) {
				if (guard >= 1688363826) {
					throw new IllegalStateException();
				}
				return true;
			} else if (containsSprite(element, x, y, (byte) 44)) {
				if (guard >= 1688363826) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ab(" + ')');
		}
	}

	/**
	 * A frame type of zero or more counts as valid, the same test isActive uses.
	 */
	boolean isValid() {
		return this.getFrameType(792455801) >= 0;
	}

	/**
	 * Runs the box test first and the sprite test only when it fails; both guards passed here
	 * clear their checks.
	 */
	boolean containsAt(int x, int y) {
		return containsInside(this, x, y, 1351664878) ? true : containsSprite(this, x, y, (byte) 82);
	}

	/**
	 * A null result means no sprite, and every sprite hit test then answers false.
	 */
	abstract SpriteDef getSpriteFor(byte guard);

	boolean isTyped() {
		return this.getFrameType(1005465983) >= 0;
	}

	abstract SpriteDef getSprite();

	abstract SpriteDef getLabelSprite();

	abstract SpriteDef getHoverSprite();

	abstract int getRotation();

	abstract int getRotationIndex();

	abstract int getOffsetX();

	abstract int getOffsetY();

	/**
	 * An element is active only when its frame type is zero or more; the box tests return false
	 * before any ElementDef lookup otherwise.
	 */
	public static boolean isActive(WorldMapElement element, int guard) {
		if (element == null) {
			return element.checkType(guard);
		}
		try {
			return element.getFrameType(-584058643) >= 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ax(" + ')');
		}
	}

	/**
	 * Same anchored-box test as hitsBox. An element whose frame type is negative never
	 * matches.
	 */
	public static boolean isWithinBounds(WorldMapElement element, int x, int y) {
		if (element == null) {
			return element.overlaps(x, x);
		}
		if (!isActive(element, -1775524314)) {
			return false;
		} else {
			// The def for this frame type supplies only the alignment modes; width and height come
			// from the subclass spans.
			ElementDef def = ElementDefLoader.lookup(element.getFrameType(-1900947020), (byte) 0);
			int width = element.getSpanX(-1352600843);
			int height = element.getSpanY(-184663833);
			// With anchor X 100 and width 20, mode 0 accepts 90..110 inclusive (width + 1 values
			// for even widths, since width / 2 rounds toward zero), mode 1 accepts 81..100 so the
			// box ends at the anchor, and mode 2 accepts 100..119 so the box starts there.
			switch(def.horizontal.mode * -747709277) {
			case 0:
				if (x < element.sceneX * -1481714301 - width / 2 || x > width / 2 + element.sceneX * -1481714301) {
					return false;
				}
				break;
			case 1:
				if (x <= element.sceneX * -1481714301 - width || x > element.sceneX * -1481714301) {
					return false;
				}
				break;
			case 2:
				if (x < element.sceneX * -1481714301 || x >= width + element.sceneX * -1481714301) {
					return false;
				}
			}

			// With anchor Y 50 and height 30, vertical mode 0 accepts 35..65, mode 1 accepts
			// 50..79 and mode 2 accepts 21..50. A mode value outside 0..2 matches no case in
			// either switch, so that axis goes unchecked.
			switch(def.vertical.mode * -1167722475) {
			case 0:
				if (y < element.sceneY * 915727541 - height / 2 || y > height / 2 + element.sceneY * 915727541) {
					return false;
				}
				break;
			case 1:
				if (y < element.sceneY * 915727541 || y >= height + element.sceneY * 915727541) {
					return false;
				}
				break;
			case 2:
				if (y <= element.sceneY * 915727541 - height || y > element.sceneY * 915727541) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * In the sprite box, X spans the anchor plus or minus half the sprite width, and Y runs from
	 * the anchor up by the full height, all inclusive. With anchor (100,50) and a 20 by 30 sprite,
	 * it accepts x 90..110 and y 50..80. The sprite sizes are read through their own scale
	 * factors.
	 */
	boolean hitsSpriteA(int x, int y) {
		SpriteDef def = this.getSpriteFor((byte) 25);
		if (null == def) {
			return false;
		} else {
			return x >= this.sceneX * -1481714301 - def.width * -1322204423 / 2 && x <= this.sceneX * -1481714301 + def.width * -1322204423 / 2 ? y >= this.sceneY * 915727541 && y <= this.sceneY * 915727541 + def.height * -1989742749 : false;
		}
	}

	/**
	 * Static form of the same alignment-box test as isWithinBounds.
	 */
	public static boolean isInsideBox(WorldMapElement element, int x, int y) {
		if (element == null) {
			element.hitsSpriteB(x, x);
		}
		if (!isActive(element, 610350075)) {
			return false;
		} else {
			ElementDef def = ElementDefLoader.lookup(element.getFrameType(-1011819532), (byte) 0);
			int width = element.getSpanX(-2092330944);
			int height = element.getSpanY(-184663833);
			switch(def.horizontal.mode * -747709277) {
			case 0:
				if (x < element.sceneX * -1481714301 - width / 2 || x > width / 2 + element.sceneX * -1481714301) {
					return false;
				}
				break;
			case 1:
				if (x <= element.sceneX * -1481714301 - width || x > element.sceneX * -1481714301) {
					return false;
				}
				break;
			case 2:
				if (x < element.sceneX * -1481714301 || x >= width + -1481714301 * element.sceneX) {
					return false;
				}
			}

			switch(def.vertical.mode * -1167722475) {
			case 0:
				if (y < element.sceneY * 915727541 - height / 2 || y > height / 2 + element.sceneY * 915727541) {
					return false;
				}
				break;
			case 1:
				if (y < element.sceneY * 915727541 || y >= height + element.sceneY * 915727541) {
					return false;
				}
				break;
			case 2:
				if (y <= element.sceneY * 915727541 - height || y > element.sceneY * 915727541) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Same bounds as hitsBox plus a guard: a guard of 871988641 or less throws
	 * IllegalStateException on the paths that check it, and ErrorWrapper wraps that and any other
	 * RuntimeException. Every caller here passes a larger value.
	 */
	public static boolean containsInside(WorldMapElement element, int x, int y, int guard) {
		if (element == null) {
			return element.containsSceneRange(x, x, x);
		}
		try {
			if (!isActive(element, -970546821)) {
				if (guard <= 871988641) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				ElementDef def = ElementDefLoader.lookup(element.getFrameType(1333987997), (byte) 0);
				int width = element.getSpanX(1815290607);
				int height = element.getSpanY(-184663833);
				// An in-range value breaks out to the Y switch, and an out-of-range value falls
				// through to return false. An unknown mode goes straight to the Y switch.
				switch(def.horizontal.mode * -747709277) {
				case 0:
					if (x >= -1481714301 * element.sceneX - width / 2) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (x <= width / 2 + element.sceneX * -1481714301) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 1:
					if (x > element.sceneX * -1481714301 - width) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (x <= -1481714301 * element.sceneX) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 2:
					if (x >= -1481714301 * element.sceneX) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (x < width + -1481714301 * element.sceneX) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				}

				switch(-1167722475 * def.vertical.mode) {
				case 0:
					if (y >= element.sceneY * 915727541 - height / 2) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (y <= height / 2 + element.sceneY * 915727541) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 1:
					if (y >= 915727541 * element.sceneY) {
						if (y < height + element.sceneY * 915727541) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 2:
					if (y > element.sceneY * 915727541 - height) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (y <= element.sceneY * 915727541) {
							break;
						}
					}
					return false;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ar(" + ')');
		}
	}

	/**
	 * Same frame-type test as isActive, but without the ErrorWrapper catch.
	 */
	public static boolean isTypeValid(WorldMapElement element) {
		if (element == null) {
			return element.isValid();
		}
		return element.getFrameType(-1464362593) >= 0;
	}

	public abstract int getPrimaryValue();

	public abstract int getSecondaryValue();

	/**
	 * Same sprite-box test as hitsSpriteA; only the byte passed to getSpriteFor differs.
	 */
	boolean hitsSpriteB(int x, int y) {
		SpriteDef def = this.getSpriteFor((byte) 61);
		if (null == def) {
			return false;
		} else {
			return x >= this.sceneX * -1481714301 - def.width * -1322204423 / 2 && x <= this.sceneX * -1481714301 + def.width * -1322204423 / 2 ? y >= this.sceneY * 915727541 && y <= this.sceneY * 915727541 + def.height * -1989742749 : false;
		}
	}

	/**
	 * Instance form of the alignment-box test that isWithinBounds and isInsideBox also perform.
	 */
	boolean hitsBox(int x, int y) {
		if (!isActive(this, 1843555947)) {
			return false;
		} else {
			ElementDef def = ElementDefLoader.lookup(this.getFrameType(-442585301), (byte) 0);
			int width = this.getSpanX(-306513470);
			int height = this.getSpanY(-184663833);
			switch(def.horizontal.mode * -747709277) {
			case 0:
				if (x < this.sceneX * -1481714301 - width / 2 || x > width / 2 + this.sceneX * -1481714301) {
					return false;
				}
				break;
			case 1:
				if (x <= this.sceneX * -1481714301 - width || x > this.sceneX * -1481714301) {
					return false;
				}
				break;
			case 2:
				if (x < this.sceneX * -1481714301 || x >= width + -1481714301 * this.sceneX) {
					return false;
				}
			}

			switch(def.vertical.mode * -1167722475) {
			case 0:
				if (y < this.sceneY * 915727541 - height / 2 || y > height / 2 + this.sceneY * 915727541) {
					return false;
				}
				break;
			case 1:
				if (y < this.sceneY * 915727541 || y >= height + this.sceneY * 915727541) {
					return false;
				}
				break;
			case 2:
				if (y <= this.sceneY * 915727541 - height || y > 915727541 * this.sceneY) {
					return false;
				}
			}

			return true;
		}
	}

	/**
	 * Sprite-box test as in hitsSpriteA, with another getSpriteFor argument.
	 */
	boolean hitsSpriteD(int x, int y) {
		SpriteDef def = this.getSpriteFor((byte) 101);
		if (null == def) {
			return false;
		} else {
			return x >= this.sceneX * -1481714301 - def.width * -1322204423 / 2 && x <= this.sceneX * -1481714301 + def.width * -1322204423 / 2 ? y >= this.sceneY * 915727541 && y <= this.sceneY * 915727541 + def.height * -1989742749 : false;
		}
	}

	/**
	 * Sprite-box test as in hitsSpriteA, with another getSpriteFor argument.
	 */
	boolean hitsLabel(int x, int y) {
		SpriteDef def = this.getSpriteFor((byte) 58);
		if (null == def) {
			return false;
		} else {
			return x >= this.sceneX * -1481714301 - def.width * -1322204423 / 2 && x <= this.sceneX * -1481714301 + def.width * -1322204423 / 2 ? y >= this.sceneY * 915727541 && y <= this.sceneY * 915727541 + def.height * -1989742749 : false;
		}
	}

	public Position getCentre() {
		return this.centre;
	}

	/**
	 * Gives the same answer as containsAt for every point, because both guards passed here clear
	 * their checks.
	 */
	boolean overlaps(int x, int y) {
		return containsInside(this, x, y, 1229583122) ? true : containsSprite(this, x, y, (byte) 8);
	}

	/**
	 * Sprite-box test as in hitsSpriteA with a guard: a guard of zero or less throws
	 * IllegalStateException on the paths that check it, and ErrorWrapper wraps it. getSpriteFor is
	 * asked with 118 whatever the guard.
	 */
	public static boolean containsSprite(WorldMapElement element, int x, int y, byte guard) {
		if (element == null) {
			return element.overlapsLabel(x, x, guard);
		}
		try {
			SpriteDef def = element.getSpriteFor((byte) 118);
			if (null == def) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (x >= element.sceneX * -1481714301 - def.width * -1322204423 / 2) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (x <= -1481714301 * element.sceneX + def.width * -1322204423 / 2) {
					if (y >= 915727541 * element.sceneY) {
						if (y <= element.sceneY * 915727541 + -1989742749 * def.height) {
							return true;
						}
						if (guard <= 0) {
							throw new IllegalStateException();
						}
					}
					return false;
				}
				if (guard <= 0) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ah(" + ')');
		}
	}

	/**
	 * Instance form of containsPoint, with the same guard rule and error tag.
	 */
	boolean containsWithLevel(int x, int y, int guard) {
		try {
			if (containsInside(this, x, y, 1582551589)) {
				if (guard >= 1688363826) {
					throw new IllegalStateException();
				}
				return true;
			} else if (containsSprite(this, x, y, (byte) 44)) {
				if (guard >= 1688363826) {
					throw new IllegalStateException();
				}
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ab(" + ')');
		}
	}

	/**
	 * Instance form of containsInside, with the same bounds, guard threshold and error tag.
	 */
	boolean containsSceneRange(int x, int y, int guard) {
		try {
			if (!isActive(this, -970546821)) {
				if (guard <= 871988641) {
					throw new IllegalStateException();
				}
				return false;
			} else {
				ElementDef def = ElementDefLoader.lookup(this.getFrameType(1333987997), (byte) 0);
				int width = this.getSpanX(1815290607);
				int height = this.getSpanY(-184663833);
				switch(def.horizontal.mode * -747709277) {
				case 0:
					if (x >= -1481714301 * this.sceneX - width / 2) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (x <= width / 2 + this.sceneX * -1481714301) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 1:
					if (x > this.sceneX * -1481714301 - width) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (x <= this.sceneX * -1481714301) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 2:
					if (x >= this.sceneX * -1481714301) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (x < width + -1481714301 * this.sceneX) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				}

				switch(def.vertical.mode * -1167722475) {
				case 0:
					if (y >= this.sceneY * 915727541 - height / 2) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (y <= height / 2 + this.sceneY * 915727541) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 1:
					if (y >= this.sceneY * 915727541) {
						if (y < height + this.sceneY * 915727541) {
							break;
						}
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
					}
					return false;
				case 2:
					if (y > this.sceneY * 915727541 - height) {
						if (guard <= 871988641) {
							throw new IllegalStateException();
						}
						if (y <= 915727541 * this.sceneY) {
							break;
						}
					}
					return false;
				}

				return true;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ar(" + ')');
		}
	}

	/**
	 * Instance form of containsSprite, with the same sprite argument, guard rule and error tag.
	 */
	boolean overlapsLabel(int x, int y, byte guard) {
		try {
			SpriteDef def = this.getSpriteFor((byte) 118);
			if (null == def) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (x >= this.sceneX * -1481714301 - def.width * -1322204423 / 2) {
				if (guard <= 0) {
					throw new IllegalStateException();
				}
				if (x <= -1481714301 * this.sceneX + def.width * -1322204423 / 2) {
					if (y >= 915727541 * this.sceneY) {
						if (y <= this.sceneY * 915727541 + -1989742749 * def.height) {
							return true;
						}
						if (guard <= 0) {
							throw new IllegalStateException();
						}
					}
					return false;
				}
				if (guard <= 0) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ah(" + ')');
		}
	}

	@Override
	public WorldPoint getCoordinate() {
		// The centre's x, y and plane are each multiplied by their own factor to give the
		// WorldPoint fields; a null centre makes this throw NullPointerException.
		Position pos = this.getCentre();
		return new WorldPoint(pos.x * -1931160809, pos.y * 370217423, pos.plane * -263036313);
	}

	/**
	 * Instance form of isActive, with the same wrapped error tag.
	 */
	boolean checkType(int guard) {
		try {
			return this.getFrameType(-584058643) >= 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ms.ax(" + ')');
		}
	}
}
