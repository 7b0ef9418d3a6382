package screen

/** Screen navigation (Koin single). */
class ScreenNavigator
