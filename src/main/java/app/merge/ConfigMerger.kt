package app.merge

/** Merges config variants with their base (LambdaDispatch 9 and 10). */
class ConfigMerger
